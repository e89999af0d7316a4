/*
 * Plain row data for MoodListAdapter: icon is a drawable resource id passed to setImageResource,
 * and name and timeText go straight into text views.
 */
package com.selrelio.ept.lite;

/**
 * Data holder for each mood row of the day
 *
 */
final class MoodListItem {
    final MoodsActivity activity;
    /**
     * The mood icon resource, its name, and the time text (null when unset).
     */
    int icon;
    String name;
    String timeText;

    /**
     * Constructor
     *
     * @param activity
     */
    MoodListItem(MoodsActivity activity) {
        this.activity = activity;
    }
}
