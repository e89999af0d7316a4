package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the start time of custom mood information.
 * 
 */
final class MoodStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodStartTimeSetListener(final NewMoodActivity act) {
	// The picker reports hourOfDay as 0 to 23, so the start field shows a 24-hour HH:MM time.
	activity = act;
    }

    /**
     * Set start time
     */
    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
	    final int minute) {
	// Pad single digits with zero
	activity.startTimeInput
		.setText(NewMoodActivity.padTwoDigits(hourOfDay) + ":"
			+ NewMoodActivity.padTwoDigits(minute));
    }

}
