/*
 * Click handler that holds the activity passed at construction and, on each click, asks it to show
 * its managed dialog 0 through the platform's showDialog mechanism.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Shows the first time picker dialog when clicked.
 * 
 */
final class MoodStartTimeClickListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodStartTimeClickListener(final NewMoodActivity act) {
	// The listener never changes this reference, so it acts on this one activity for its whole
	// life.
	activity = act;
    }

    /**
     * Show the first time picker dialog
     */
    @Override
    public final void onClick(final View view) {
	// Dialog id 0 must stay in step with the id the activity maps to its first time picker.
	activity.showDialog(0);
    }

}
