/*
 * Save button of the love screen. It reads the number picker, writes it into the calendar database
 * row of the screen's day, stores the same number as "last_love" in the preference file named by
 * PrefsUtils.getPrefsName, and finishes with a RESULT_OK intent describing the change. The result
 * uses the same keys as LoveDeleteConfirmListener, with the saved count where that one puts 0.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Stores the love count of the day and remembers it as the last value.
 */
final class LoveSaveClickListener implements
        View.OnClickListener {
    final LoveActivity activity;

    LoveSaveClickListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int love = activity.lovePicker.getValue();
        DayRecord temp_day = DatabaseHolder.getCalendarDb(activity.getApplicationContext()).getDay(
                activity.calendar.getTimeInMillis());
        // An update keeps the day's other fields; otherwise a new row is made for the current
        // user.
        if (temp_day != null) {
            temp_day.love = love;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).updateDay(temp_day);
        } else {
            DayRecord new_day = new DayRecord();
            new_day.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
            // The new row's date is AppHelper.dateToInt of the same calendar time that getDay was
            // given.
            new_day.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
            new_day.love = love;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).insertDay(new_day);
        }
        SharedPreferences preferences = activity.getSharedPreferences(PrefsUtils
                .getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Kept in preferences apart from the day row, so the last value survives whatever day it
        // was saved on.
        editor.putInt("last_love", love);
        // commit() writes synchronously, so the value is stored before this screen finishes.
        editor.commit();
        // day_action 8 marks a love change for the day in clicked_day.
        Bundle extras = new Bundle();
        extras.putInt("day_action", 8);
        extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
        // A picker value of 3 returns had_love_icon_int 3 with day_action 8 and the day's millis.
        extras.putInt("had_love_icon_int", love);
        Intent result = new Intent();
        result.putExtras(extras);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
