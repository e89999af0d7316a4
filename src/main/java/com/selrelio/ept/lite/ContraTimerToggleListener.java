package com.selrelio.ept.lite;

import android.os.SystemClock;
import android.view.View;

import java.util.Calendar;

/**
 * Toggles the states of the start/end timer.
 * 
 */
final class ContraTimerToggleListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraTimerToggleListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Toggle timer state when the button is clicked
     */
    @Override
    public final void onClick(final View view) {
	// Each click flips the state, so clicks alternate between starting and stopping the count.
	activity.timerRunning = !activity.timerRunning;

	if (activity.timerRunning) {
	    // The wall-clock start is kept here; the stop branch adds the elapsed seconds to this same
	    // Calendar to derive the end time.
	    activity.pastTime = Calendar.getInstance();
	    // Time has started. Pad single digits with zeros.
	    activity.startTimeInput
		    .setText(NewContraOrFetalMoveActivity
			    .padTwoDigits(activity.pastTime.get(Calendar.HOUR_OF_DAY)) + ":"
			    + NewContraOrFetalMoveActivity
				    .padTwoDigits(activity.pastTime.get(Calendar.MINUTE)));
	    activity.startStopButton.setImageResource(R.drawable.end_count);
	    // Reset so that stopping before the first tick adds zero seconds and the end time equals
	    // the start time.
	    activity.endMillis = 0;
	    activity.startMillis = SystemClock.elapsedRealtime();
	    activity.passChronometer.start();
	} else {
	    // Time has stopped. Pad single digits with zeros.
	    activity.pastTime.add(Calendar.SECOND,
		    (int) activity.endMillis);
	    // End time is the start plus the seconds from the last tick; 10:58:40 plus 150 seconds is
	    // 11:01:10, shown as 11:01.
	    activity.endTimeInput
		    .setText(NewContraOrFetalMoveActivity
			    .padTwoDigits(activity.pastTime.get(Calendar.HOUR_OF_DAY)) + ":"
			    + NewContraOrFetalMoveActivity
				    .padTwoDigits(activity.pastTime.get(Calendar.MINUTE)));
	    activity.startStopButton.setImageResource(R.drawable.start_count);
	    activity.passChronometer.stop();
	}
    }

}
