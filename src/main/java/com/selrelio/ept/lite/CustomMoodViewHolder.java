/*
 * Plain holder for the name text view and icon image view of one custom mood row; the constructor
 * only stores the activity.
 */
package com.selrelio.ept.lite;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one custom mood row, kept in the row's tag.
 */
final class CustomMoodViewHolder {
    final CustomMoodActivity activity;
    TextView nameView;
    ImageView iconView;

    CustomMoodViewHolder(CustomMoodActivity customMoodActivity) {
        activity = customMoodActivity;
    }
}
