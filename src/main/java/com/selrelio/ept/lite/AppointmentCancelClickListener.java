/*
 * Click handler for the appointment editor's close button. It finishes without calling setResult,
 * so the caller receives RESULT_CANCELED and this path saves nothing.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the cancel (Close) Button click of Appointment Activity
 * <p/>
 * Close the Appointment Activity
 *
 */
final class AppointmentCancelClickListener implements View.OnClickListener {

    final NewAppointmentActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    AppointmentCancelClickListener(NewAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
