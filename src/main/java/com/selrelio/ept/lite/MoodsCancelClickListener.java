/*
 * Handles Cancel on the moods screen by reading a stored integer from the app's private
 * preferences and choosing between a plain finish and a finish with a result. When the key holds
 * any value, the result bundle carries action code 38, the shown day's time in milliseconds and
 * the current mood count, so the caller can refresh that day.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to the clicks of the Cancel button
 * <p/>
 * Finish the Moods activity
 *
 */
final class MoodsCancelClickListener implements View.OnClickListener {

    final MoodsActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    MoodsCancelClickListener(MoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences(
                PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE
        );
        // -1 means the key was never written; the screen then closes without a result.
        int hadMood = prefs.getInt("had_mood_icon", -1);

        if (hadMood == -1) {
            activity.finish();
        }
        else {
            Bundle dateBundle = new Bundle();
            // The receiver reads 38 to tell this result apart from other day actions.
            dateBundle.putInt("day_action", 38);
            dateBundle.putLong("clicked_day", activity.calendar.getTimeInMillis());
            // The stored value is only tested against -1, while the result sends the live list
            // size under the same key, for example 0 when the list is empty.
            dateBundle.putInt("had_mood_icon", activity.moods.size());

            Intent resultIntent = new Intent();
            resultIntent.putExtras(dateBundle);

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
