/*
 * Declares a listener type with no methods; ClearableEditText keeps a field of it.
 */
package com.selrelio.ept.lite.utils;

public interface OnClearListener {
}
