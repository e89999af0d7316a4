/*
 * Callback from the start time picker. It writes the picked hour and minute into startTimeInput,
 * joined by a colon and each formatted by padTwoDigits. Unlike the appointment time listener, it
 * neither moves focus nor clears an error.
 */
package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the start time of the contraction or fetal movement.
 * 
 */
final class ContraStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraStartTimeSetListener(final NewContraOrFetalMoveActivity act) {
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
		.setText(NewContraOrFetalMoveActivity.padTwoDigits(hourOfDay) + ":"
			+ NewContraOrFetalMoveActivity.padTwoDigits(minute));
    }

}
