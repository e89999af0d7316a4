/*
 * Saves the weight picker value for the day held in activity.calendar. It updates that day's
 * record, or inserts a new record for the current user with the date as an integer. Any value,
 * including zero, is saved. The value is also kept as "last_weight", and the screen closes with a
 * result naming the day and action code 16.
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

final class WeightSaveClickListener implements
        View.OnClickListener {
    final WeightActivity activity;

    WeightSaveClickListener(WeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        double weight = activity.diffPicker.getValue();
        DayRecord temp_day = DatabaseHolder.getCalendarDb(activity.getApplicationContext()).getDay(
                activity.calendar.getTimeInMillis());
        if (temp_day != null) {
            temp_day.weight = weight;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).updateDay(temp_day);
        } else {
            DayRecord new_day = new DayRecord();
            new_day.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
            new_day.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
            new_day.weight = weight;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).insertDay(new_day);
        }
        SharedPreferences preferences = activity.getSharedPreferences(PrefsUtils
                .getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The double is narrowed to a float for the preferences entry. The database record keeps
        // the double.
        editor.putFloat("last_weight", (float) weight);
        editor.commit();
        Bundle extras = new Bundle();
        extras.putInt("day_action", 16);
        extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
        // had_weight_icon is always true on this path.
        extras.putBoolean("had_weight_icon", true);
        Intent result = new Intent();
        result.putExtras(extras);
        // The result must be set before finish so the calling activity receives the extras.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
