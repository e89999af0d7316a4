/*
 * Shared date formats: fixed US-locale patterns for stored day numbers, timestamps and day
 * folders, plus a date and day-name pair that start with the DF1 pattern in the default locale and
 * are replaced by initFormats from the user's preference.
 */
package com.selrelio.ept.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelio.ept.lite.R;
import com.selrelio.ept.lite.model.DateFormatType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The fixed formats used as keys (the yyyyMMdd day number, file names) and the display formats
 * built from the user's calendar_dateformat choice.
 */
public final class DateFormats {

    /**
     * Locale.US keeps the eight digits ASCII whatever the device locale, so stored day numbers
     * parse the same on every device.
     */
    public static final DateFormat INT_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Seventeen digits down to milliseconds, so two names made within the same second still
     * differ.
     */
    public static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

    /**
     * The photo folder of a day.
     */
    public static final DateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Holds 42 entries, with week_1 at index 0 through week_42 at index 41.
     */
    public static final int[] weekImages = {
            R.drawable.week_1, R.drawable.week_2, R.drawable.week_3, R.drawable.week_4, R.drawable.week_5,
            R.drawable.week_6, R.drawable.week_7, R.drawable.week_8, R.drawable.week_9, R.drawable.week_10,
            R.drawable.week_11, R.drawable.week_12, R.drawable.week_13, R.drawable.week_14, R.drawable.week_15,
            R.drawable.week_16, R.drawable.week_17, R.drawable.week_18, R.drawable.week_19, R.drawable.week_20,
            R.drawable.week_21, R.drawable.week_22, R.drawable.week_23, R.drawable.week_24, R.drawable.week_25,
            R.drawable.week_26, R.drawable.week_27, R.drawable.week_28, R.drawable.week_29, R.drawable.week_30,
            R.drawable.week_31, R.drawable.week_32, R.drawable.week_33, R.drawable.week_34, R.drawable.week_35,
            R.drawable.week_36, R.drawable.week_37, R.drawable.week_38, R.drawable.week_39, R.drawable.week_40,
            R.drawable.week_41, R.drawable.week_42};

    /**
     * Until initFormats runs, these use DF1's pattern in the default locale.
     */
    private static DateFormat dateFormat = new SimpleDateFormat(DateFormatType.DF1.getPattern());

    private static DateFormat dayFormat = new SimpleDateFormat("EEE, " + DateFormatType.DF1.getPattern());

    /**
     * Builds the display formats from the user's calendar_dateformat (a DateFormatType code) in the
     * context's locale.
     */
    public static void initFormats(Context context, SharedPreferences userPrefs) {
        // Code 0 is used when the user never chose a format.
        String pattern = DateFormatType.fromCode(userPrefs.getInt("calendar_dateformat", 0)).getPattern();
        Locale locale = context.getResources().getConfiguration().locale;
        dateFormat = new SimpleDateFormat(pattern, locale);
        // Both fields are always replaced together, so the day format stays the date format with
        // the "EEE, " prefix.
        dayFormat = new SimpleDateFormat("EEE, " + pattern, locale);
    }

    public static DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * The date format with the day's name, for a single day.
     */
    public static DateFormat getDayFormat() {
        return dayFormat;
    }
}
