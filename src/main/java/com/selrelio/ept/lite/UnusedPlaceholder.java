/*
 * Declares an empty public final class with no members.
 */
package com.selrelio.ept.lite;

public final class UnusedPlaceholder {
}
