/*
 * Handles each incoming intent by reading an appointment's time, subject and id from its extras,
 * posting a notification that opens LoginActivity, and then optionally playing a sound. A stored
 * sound URI is played through a MediaPlayer, which is handed to a timer task that runs five
 * seconds later. Without a URI, the system's default notification ringtone plays instead. Any
 * exception from the sound step is caught and ignored, after the notification has already been
 * posted.
 */
package com.selrelio.ept.lite;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class AppointmentReminderServiceEPT extends IntentService {

    /**
     * IntentService uses this name for its worker thread, and onHandleIntent runs there for one
     * queued intent at a time.
     */
    public AppointmentReminderServiceEPT() {
        super("AppointmentReminderServiceEPT");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle idleBundle = intent.getExtras();
        long when = idleBundle.getLong("when");
        String subject = idleBundle.getString("subject");
        // This one id is used as the notification id and as the PendingIntent request code, and is
        // also passed to LoginActivity as an extra.
        int uniqueId = idleBundle.getInt("notuniqueid");
        boolean isSoundEnabled = idleBundle.getBoolean("notification_sound_enabled");
        String notificationUri = idleBundle.getString("notification_uri");

        NotificationManager notMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        Intent notificationIntent = new Intent(this, LoginActivity.class);
        notificationIntent.putExtra("notuniqueid", uniqueId);
        PendingIntent pi = PendingIntent.getActivity(this, uniqueId, notificationIntent, 0);

        Notification n = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.cd_doctor32)
                .setTicker(getText(R.string.notification_for_appointment))
                .setWhen(when)
                .setContentTitle(getText(R.string.notification_for_appointment))
                .setContentText(subject)
                .setContentIntent(pi)
                .build();
        // Posting with an id that is already showing replaces that notification rather than adding
        // a second one.
        notMan.notify(uniqueId, n);
        
        //Play Sound
        if (isSoundEnabled) {
            try {
                if (notificationUri != null) {
                    Uri uri = Uri.parse(notificationUri);

                    AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // The audio mode is set to normal before playback starts on the notification
                    // stream.
                    amanager.setMode(AudioManager.MODE_NORMAL);

                    final MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(getApplicationContext(), uri);
                    mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    mp.prepare();
                    mp.start();

                    Timer timer = new Timer();
                    TimerTask task = new StopPlayerTask(this, mp, timer);
                    // The player and the timer go to StopPlayerTask, which the timer runs once
                    // after 1000 * 5 = 5000 ms.
                    timer.schedule(task, 1000 * 5);

                } else {
                    // With no stored URI, the sound falls back to the device's default
                    // notification ringtone.
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    r.play();
                }
            } catch (Exception e) {

            }
        }
    }
}
