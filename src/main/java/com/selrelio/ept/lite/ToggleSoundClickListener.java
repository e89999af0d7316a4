package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the clicks of the sound button
 * <p/>
 * Toggle the notification sound and its icon
 *
 */
final class ToggleSoundClickListener implements View.OnClickListener {

    final NotificationSoundActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    ToggleSoundClickListener(NotificationSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This changes only the in-memory flag; it is saved when Save is clicked. The icon follows
        // the new state.
        activity.soundEnabled = !activity.soundEnabled;
        if (activity.soundEnabled) {
            activity.soundButton.setImageResource(R.drawable.sound32);
        }
        else {
            activity.soundButton.setImageResource(R.drawable.sound_no32);
        }
    }
}
