/*
 * Record of a custom mood: user, per-user id, icon, name.
 */
package com.selrelio.ept.lite.data;

public final class CustomMood {
    public int userId;
    public int moodId;
    public int icon;
    public String name;
}
