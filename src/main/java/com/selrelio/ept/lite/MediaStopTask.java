package com.selrelio.ept.lite;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A task that stops the given media player when run, then ends the timer that ran it
 */
final class MediaStopTask extends TimerTask {
	private final MediaPlayer mp;
	final PillReminderServiceEPT service;
	private final Timer timer;

	MediaStopTask(PillReminderServiceEPT inService, MediaPlayer inMp, Timer inTimer) {
		service = inService;
		mp = inMp;
		timer = inTimer;
	}

	@Override
	public final void run() {
		// Runs on the Timer's own thread, and stops the player without releasing it.
		mp.stop();
		timer.cancel();
	}

}
