package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the end time of custom mood information.
 * 
 */
final class MoodEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodEndTimeSetListener(final NewMoodActivity act) {
	// The picker reports hourOfDay as 0 to 23, so the end field shows a 24-hour HH:MM time.
	activity = act;
    }

    /**
     * Set end time
     */
    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
	    final int minute) {
	// Pad single digits with zero
	activity.endTimeInput
		.setText(NewMoodActivity.padTwoDigits(hourOfDay) + ":"
			+ NewMoodActivity.padTwoDigits(minute));
    }

}
