package com.selrelio.ept.lite;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

/**
 * Shows the custom time layout when option 5 is selected and hides it
 * otherwise.
 * 
 */
final class MoodVisibilityListener implements IcsAdapterView.OnItemSelectedListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodVisibilityListener(final NewMoodActivity act) {
	activity = act;
    }

    /**
     * Called when the selected option changes
     */
    @Override
    public final void onItemSelected(final IcsAdapterView<?> parent, final View view, final int position, final long id) {
	// Position 5 is the only one that shows the custom time layout; GONE also frees the space it
	// took.
	if (position == 5) {
	    activity.customTimeLayout.setVisibility(View.VISIBLE);
	} else {
	    activity.customTimeLayout.setVisibility(View.GONE);
	}
    }

    @Override
    public final void onNothingSelected(final IcsAdapterView<?> parent) {
    }

}
