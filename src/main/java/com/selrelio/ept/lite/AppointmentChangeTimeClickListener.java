/*
 * Opens the editor's time picker by asking the activity for managed dialog id 0. The activity's
 * own dialog creation decides what that id builds.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the clicks of the change time button
 * <p/>
 * Display the activity's dialog 0
 *
 */
final class AppointmentChangeTimeClickListener implements View.OnClickListener {

    final NewAppointmentActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    AppointmentChangeTimeClickListener(NewAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(0);
    }
}
