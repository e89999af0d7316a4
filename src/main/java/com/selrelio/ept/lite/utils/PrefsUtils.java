/*
 * Reads and writes the signed-in user's id, name, preferences file name and password in the fixed
 * ept_current_user file, always through the application context; saveUser replaces all four values
 * in one commit.
 */
package com.selrelio.ept.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user in a fixed preferences file, apart from each user's own preferences
 * file, whose name it hands out.
 */
public final class PrefsUtils {

    private static final String CURRENT_USER_PREFS = "ept_current_user";

    private static SharedPreferences currentUser(Context context) {
        return context.getApplicationContext().getSharedPreferences(CURRENT_USER_PREFS, Context.MODE_PRIVATE);
    }

    public static int getCurrentUserId(Context context) {
        // Gives 0 when no user has been saved.
        return currentUser(context).getInt("user_id", 0);
    }

    /**
     * The name of the current user's own SharedPreferences file.
     */
    public static String getPrefsName(Context context) {
        // Before any user is saved this falls back to the ept_current_user file itself.
        return currentUser(context).getString("pref_name", CURRENT_USER_PREFS);
    }

    public static String getUsername(Context context) {
        return currentUser(context).getString("username", "");
    }

    /**
     * Blank when the user has no password.
     */
    public static String getPassword(Context context) {
        return currentUser(context).getString("password", "");
    }

    public static void saveUser(Context context, int userId, String name, String prefName) {
        // The shorter form stores an empty password, clearing any earlier one.
        saveUser(context, userId, name, prefName, null);
    }

    /**
     * A null password is stored as empty, matching getPassword's blank default.
     */
    public static void saveUser(Context context, int userId, String name, String prefName, String password) {
        currentUser(context).edit()
                .putInt("user_id", userId)
                .putString("username", name)
                .putString("pref_name", prefName)
                .putString("password", password == null ? "" : password)
                .commit();
    }
}
