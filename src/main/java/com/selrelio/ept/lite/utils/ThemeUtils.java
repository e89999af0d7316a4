/*
 * Static holder with no checks; setThemeOption accepts any int, and the value lasts only for the
 * process.
 */
package com.selrelio.ept.lite.utils;

/**
 * The current user's theme option (thema_option, 0 blue to 6 gray) kept in memory; 1 (pink) until
 * one is set, as Settings shows for an unset option.
 */
public final class ThemeUtils {

    private static int themeOption = 1;

    public static int getThemeOption() {
        return themeOption;
    }

    public static void setThemeOption(int option) {
        themeOption = option;
    }
}
