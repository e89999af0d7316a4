package com.selrelio.ept.lite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * Handles updating the UI when a mood selection is made.
 * 
 */
final class MoodItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodItemClickListener(final NewMoodActivity act) {
	activity = act;
    }

    /**
     * Unselect other items when this item is selected.
     */
    @Override
    public final void onItemClick(final AdapterView<?> l, final View v,
	    final int position, final long id) {

	// The stored value is the list position, so it depends on the order of the adapter's items.
	activity.moodValue = position;

	// Only rows currently laid out are children; each is taken to be a LinearLayout whose second
	// child is the check view.
	for (int x = 0; x < l.getChildCount(); x++) {
	    LinearLayout linear = (LinearLayout) l.getChildAt(x);
	    CheckedTextView ctv = (CheckedTextView) linear.getChildAt(1);
	    ctv.setChecked(false);
	}

	// The clicked row is checked last so it is the only one left checked.
	CheckedTextView ctv = (CheckedTextView) ((LinearLayout) v).getChildAt(1);
	ctv.setChecked(true);
    }

}
