package com.selrelio.ept.lite;

import android.view.View;

/**
 * Simply closes the activity when the Cancel button is clicked.
 * 
 */
final class MoodCancelListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodCancelListener(final NewMoodActivity act) {
	activity = act;
    }

    /**
     * Just close the activity.
     */
    @Override
    public final void onClick(final View view) {
	// No result is set, so the caller gets RESULT_CANCELED and nothing is saved.
	activity.finish();
    }

}
