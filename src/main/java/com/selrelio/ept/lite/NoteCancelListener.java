package com.selrelio.ept.lite;

import android.view.View;

/**
 * Simply closes the activity.
 * 
 */
final class NoteCancelListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewNoteActivity activity;

    /**
     * Creates a reference to the host activity.
     * 
     * @param act the host activity
     */
    NoteCancelListener(final NewNoteActivity act) {
	activity = act;
    }

    /**
     * Simply close the activity.
     */
    @Override
    public final void onClick(final View view) {
	// No result is set, so the caller gets RESULT_CANCELED and nothing is saved.
	activity.finish();
    }

}
