package com.selrelio.ept.lite;

/**
 * Holds the label and icon of a mood.
 * 
 */
final class MoodItem {

    /**
     * The label string to show on the legend
     */
    String label;

    /**
     * Resource id of the mood icon
     */
    int iconRes;

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity.
     * 
     * @param act the host activity
     */
    MoodItem(final NewMoodActivity act) {
	// label and iconRes are filled in by the caller right after construction.
	activity = act;
    }

}
