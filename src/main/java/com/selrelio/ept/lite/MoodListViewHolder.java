/*
 * Caches the three views of a mood row, set once when MoodListAdapter inflates the row and read
 * back from the row's tag afterwards.
 */
package com.selrelio.ept.lite;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for each mood row
 *
 */
final class MoodListViewHolder {
    final MoodsActivity activity;
    ImageView iconView;
    TextView nameView;
    TextView timeView;

    /**
     * Constructor
     *
     * @param activity
     */
    MoodListViewHolder(MoodsActivity activity) {
        this.activity = activity;
    }
}
