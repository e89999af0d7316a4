/*
 * Posts a pill reminder notification for each intent it handles, built from the extras when,
 * subject, notuniqueid and the sound settings. The notification id and the PendingIntent request
 * code both come from notuniqueid, so a later reminder with the same id replaces the earlier one.
 * When sound is enabled, it plays the given uri through a MediaPlayer that MediaStopTask is
 * scheduled to stop after five seconds. Without a uri it plays the default notification sound. Any
 * sound error is swallowed.
 */
package com.selrelio.ept.lite;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Timer;

public class PillReminderServiceEPT extends IntentService{

	public PillReminderServiceEPT() {
		super("PillReminderServiceEPT");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The intent must carry extras; every value below is read from this bundle.
		Bundle bundle = intent.getExtras();
		long when = bundle.getLong("when");
		String subjectText = bundle.getString("subject");
		int notUnique = bundle.getInt("notuniqueid");
		boolean soundEnabled = bundle.getBoolean("notification_sound_enabled");
		String uri = bundle.getString("notification_uri");
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		Context context = getApplicationContext();
		// Tapping the notification opens LoginActivity with notuniqueid passed on.
		Intent notificationIntent = new Intent(this, LoginActivity.class);
		notificationIntent.putExtra("notuniqueid", notUnique);

		// Using notUnique as the request code keeps PendingIntents for different reminders
		// distinct; with flags 0 an existing matching one is reused with its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notUnique, notificationIntent, 0);
		CharSequence contentTitle = getText(R.string.notification_for_pill);
		CharSequence contentText = subjectText;
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.pill32_32)
				.setTicker(getText(R.string.notification_for_pill))
				.setWhen(when)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setContentIntent(contentIntent)
				.build();

		mNotificationManager.notify(notUnique, notification);
		
		if (soundEnabled)
		{
			try{
				if (uri != null) {
					Uri soundUri = android.net.Uri.parse(uri);
					AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					audio.setMode(AudioManager.MODE_NORMAL);
					MediaPlayer player = new MediaPlayer();
					player.setDataSource(getApplicationContext(), soundUri);
					// Plays on the notification stream, so the notification volume applies.
					player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
					player.prepare();
					player.start();
									
					// stop the custom sound after five seconds
					Timer timer = new Timer();
					// The task receives both the player and the timer and runs once after 5000 ms.
					timer.schedule(new MediaStopTask(this, player, timer), 5000L);
				} else {
					// No uri means the device's default notification sound, played once with no
					// stop timer.
					Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(this.getApplicationContext(), soundUri);
					
					r.play();
				}
			} catch (Exception m) {
			}
		
		}
		
	}

}
