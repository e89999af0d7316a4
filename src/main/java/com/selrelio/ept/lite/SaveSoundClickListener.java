package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to ok (Save) Button click of Notification Sound Activity
 * <p/>
 * Save changes and exit the Notification Sound Activity
 *
 */
final class SaveSoundClickListener implements View.OnClickListener {

    final NotificationSoundActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    SaveSoundClickListener(NotificationSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences(
                PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = prefs.edit();

        // These keys are read when pill and appointment reminders are scheduled.
        editor.putString("notification_uri", activity.ringtoneUri);
        editor.putBoolean("notification_sound_enabled", activity.soundEnabled);

        // commit writes synchronously, so the settings are stored before the screen closes.
        editor.commit();

        // ---- Finish activity ----
        Intent itomResultIntent = new Intent();

        // The result intent carries no extras; only RESULT_OK is reported.
        activity.setResult(Activity.RESULT_OK, itomResultIntent);
        activity.finish();
    }
}
