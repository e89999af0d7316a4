/*
 * Callback from the end time picker. It writes the picked hour and minute into endTimeInput,
 * joined by a colon and each formatted by padTwoDigits. Unlike the appointment time listener, it
 * neither moves focus nor clears an error.
 */
package com.selrelio.ept.lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Sets the end time of the contraction or fetal movement.
 * 
 */
final class ContraEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraEndTimeSetListener(final NewContraOrFetalMoveActivity act) {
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
		.setText(NewContraOrFetalMoveActivity.padTwoDigits(hourOfDay) + ":"
			+ NewContraOrFetalMoveActivity.padTwoDigits(minute));
    }

}
