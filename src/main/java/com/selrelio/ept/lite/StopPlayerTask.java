package com.selrelio.ept.lite;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scheduled task that stops the given MediaPlayer, then ends the Timer that ran it. It runs on the
 * Timer's background thread, not the main thread.
 */
final class StopPlayerTask extends TimerTask
{
	final AppointmentReminderServiceEPT service;
	private final MediaPlayer player;
	private final Timer timer;

	StopPlayerTask(AppointmentReminderServiceEPT service, MediaPlayer player, Timer timer)
	{
		this.service = service;
		this.player = player;
		this.timer = timer;
	}

	@Override
	public final void run()
	{
		this.player.stop();
		this.timer.cancel();
	}
}
