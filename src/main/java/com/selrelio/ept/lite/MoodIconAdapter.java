/*
 * SimpleAdapter for the icon spinner that uses the mood_icon_item layout for both the closed
 * spinner and its drop-down rows; the caller's maps and from/to arrays decide which value fills
 * which view.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the mood icon spinner: each row shows its icon and its "Name" text.
 */
final class MoodIconAdapter extends SimpleAdapter {
    final CustomMoodNewActivity activity;

    MoodIconAdapter(CustomMoodNewActivity customMoodNewActivity, Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, R.layout.mood_icon_item, from, to);
        activity = customMoodNewActivity;
        setDropDownViewResource(R.layout.mood_icon_item);
    }
}
