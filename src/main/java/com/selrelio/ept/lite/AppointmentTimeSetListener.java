/*
 * Receives the time picked in the appointment editor's dialog and writes it into the time field as
 * hour, colon and minute, each passed through padToTwoDigits.
 */
package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the time for an appointment reminder.
 * 
 */
final class AppointmentTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewAppointmentActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    AppointmentTimeSetListener(final NewAppointmentActivity act) {
	activity = act;
    }

    /**
     * Set a time for this reminder.
     */
    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
	    final int minute) {

	activity.timeEdit.setText(new StringBuilder(
		String.valueOf(NewAppointmentActivity.padToTwoDigits(hourOfDay)))
		.append(":").append(NewAppointmentActivity.padToTwoDigits(minute))
		.toString());

	activity.timeEdit.requestFocus();
	// Clearing the error removes the blank-time mark that AppointmentSaveClickListener may have
	// left, now that a time is present.
	activity.timeEdit.setError(null);
    }

}
