package com.selrelio.ept.lite;

import android.media.MediaPlayer;

import java.util.TimerTask;

/**
 * Scheduled task that stops the given MediaPlayer. It runs on the Timer's background thread, not
 * the main thread.
 */
final class StopPlayerTask extends TimerTask
{
	final AppointmentReminderServiceEPT service;
	private final MediaPlayer player;

	StopPlayerTask(AppointmentReminderServiceEPT service, MediaPlayer player)
	{
		this.service = service;
		this.player = player;
	}

	@Override
	public final void run()
	{
		this.player.stop();
	}
}
