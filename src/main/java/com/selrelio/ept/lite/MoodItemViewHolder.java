package com.selrelio.ept.lite;

import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * Holds references to the mood icon and label views of a list row.
 * 
 */
final class MoodItemViewHolder {

    /**
     * Mood icon
     */
    ImageView icon;

    /**
     * Mood legend
     */
    CheckedTextView label;

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity.
     * 
     * @param act the host activity
     */
    MoodItemViewHolder(final NewMoodActivity act) {
	// icon and label are set by the adapter right after construction, and the holder is kept in
	// the row's tag.
	activity = act;
    }

}
