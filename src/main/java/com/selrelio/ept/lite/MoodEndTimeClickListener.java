/*
 * Click handler that hands everything to NewMoodActivity.showDialog; the activity creates the
 * dialog for the id and takes the picked time, so this class keeps no state beyond the activity.
 * With the managed-dialog API the dialog is built once and shown again on later clicks.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Shows the second time picker dialog when clicked.
 * 
 */
final class MoodEndTimeClickListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodEndTimeClickListener(final NewMoodActivity act) {
	activity = act;
    }

    /**
     * Show the second time picker dialog
     */
    @Override
    public final void onClick(final View view) {
	// Dialog id 1 must stay in step with the id the activity maps to its second time picker.
	activity.showDialog(1);
    }

}
