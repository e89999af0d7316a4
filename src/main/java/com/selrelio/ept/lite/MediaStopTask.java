package com.selrelio.ept.lite;

import android.media.MediaPlayer;

import java.util.TimerTask;

/**
 * A task that stops the given media player when run
 */
final class MediaStopTask extends TimerTask {
	private final MediaPlayer mp;
	final PillReminderServiceEPT service;

	MediaStopTask(PillReminderServiceEPT inService, MediaPlayer inMp) {
		service = inService;
		mp = inMp;
	}

	@Override
	public final void run() {
		// Runs on the Timer's own thread, and stops the player without releasing it.
		mp.stop();
	}

}
