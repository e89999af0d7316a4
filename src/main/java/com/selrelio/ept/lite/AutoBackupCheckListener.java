/*
 * Turns the automatic backup on or off when its switch changes. Turning it on schedules a
 * repeating wake-up alarm that first fires one second from now and then every 7 days (1000 × 60 ×
 * 60 × 24 × 7 = 604,800,000 ms). Turning it off cancels that alarm. Either way, the choice is
 * saved under "auto_backup" in the app's private preferences.
 */
package com.selrelio.ept.lite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class AutoBackupCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final BackupActivity activity;

    AutoBackupCheckListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton iSwitch, boolean isChecked) {
        // weekly alarm that triggers the automatic backup
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, AutoBackupService.class);
        // The cancel branch passes an equal intent with the same request code 1, so AlarmManager
        // can match it to the alarm set earlier.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(activity, 1, intent, 0);
        SharedPreferences preferences = activity.getSharedPreferences(PrefsUtils
                .getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (isChecked) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000,
                    1000L * 60L * 60L * 24L * 7L,
                    pendingAlarmIntent);
            editor.putBoolean("auto_backup", true);
        } else {
            editor.putBoolean("auto_backup", false);
            alarmManager.cancel(pendingAlarmIntent);
        }
        // commit writes synchronously, so "auto_backup" is on disk before the handler returns.
        editor.commit();
    }
}
