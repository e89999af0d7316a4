/*
 * Saves the baby weight and height from the two pickers for the selected day. It updates that
 * day's record, or inserts a new one for the current user if none exists. The values are kept as
 * the last entered ones in preferences, and the screen closes with a result naming the day and
 * action code 50.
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

final class BabyInfoSaveClickListener implements
        View.OnClickListener {
    final BabyInfoActivity activity;

    BabyInfoSaveClickListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        double weight = activity.weightPicker.getValue();
        double height = activity.heightPicker.getValue();

        // Exact zero test: only when both pickers read 0 does nothing get saved and the screen
        // stay open. With weight 0 and height 52, it still saves, and on an existing record the 0
        // overwrites the stored weight.
        if (weight == 0 && height == 0)
            return;

        DayRecord temp_day = DatabaseHolder.getCalendarDb(activity.getApplicationContext())
                .getDay(activity.selectedDay.getTimeInMillis());
        if (temp_day != null) {
            temp_day.babyWeight = weight;
            temp_day.babyHeight = height;
            DatabaseHolder.getCalendarDb(
                    activity.getApplicationContext()).updateDay(temp_day);
        } else {
            DayRecord new_day = new DayRecord();
            new_day.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
            // A new record stores the date as the integer AppHelper.dateToInt gives for the
            // selected time.
            new_day.date = AppHelper
                    .dateToInt(activity.selectedDay.getTimeInMillis());
            new_day.babyWeight = weight;
            new_day.babyHeight = height;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext())
                    .insertDay(new_day);
        }
        SharedPreferences preferences = activity.getSharedPreferences(PrefsUtils
                .getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as floats, so the doubles are narrowed before they are saved as the "last"
        // values.
        editor.putFloat("last_baby_weight", (float) weight);
        editor.putFloat("last_baby_height", (float) height);
        editor.commit();

        Bundle extras = new Bundle();
        extras.putInt("day_action", 50);
        extras.putLong("clicked_day", activity.selectedDay.getTimeInMillis());
        // had_baby_info_icon is always true here.
        extras.putBoolean("had_baby_info_icon", true);
        Intent result = new Intent();
        result.putExtras(extras);

        activity.setResult(Activity.RESULT_OK, result);

        activity.finish();

    }
}
