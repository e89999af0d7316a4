/*
 * Add-mood button handler. When the day already has a mood, it shows the buy-pro message and
 * stops. Otherwise it opens the new mood screen for the shown day and waits for its result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Listens to the clicks of the New Mood button
 * <p/>
 * Open a new Activity to add a mood
 *
 */
final class NewMoodClickListener implements View.OnClickListener {

    final MoodsActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    NewMoodClickListener(MoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only one mood a day can be added without the pro version
        if (activity.moods.size() > 0) {
            activity.showMessage(
                    R.string.buy_pro,
                    true
            );
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(), NewMoodActivity.class);
        // The day is passed as milliseconds since the epoch, read from the activity's calendar at
        // click time.
        intent.putExtra("clicked_day", activity.calendar.getTimeInMillis());
        // Same request code as editing a mood.
        activity.startActivityForResult(intent, 37);
    }
}
