package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the time for a medication reminder.
 * 
 */
final class PillTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewPillActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    PillTimeSetListener(final NewPillActivity act) {
	activity = act;
    }

    /**
     * Set a time for this reminder.
     */
    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
	    final int minute) {

	// The picker reports hourOfDay as 0 to 23, so the field shows a 24-hour HH:MM time.
	activity.timeInput.setText(new StringBuilder(
		String.valueOf(NewPillActivity.padTwoDigits(hourOfDay)))
		.append(":").append(NewPillActivity.padTwoDigits(minute))
		.toString());

	activity.timeInput.requestFocus();
	// Clears any error set earlier on the field now that it holds a time.
	activity.timeInput.setError(null);
    }

}
