package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the cancel (Close) Button click of Notification Sound Activity
 * <p/>
 * Close the Notification Sound Activity
 *
 */
final class FinishSoundClickListener implements View.OnClickListener {

    final NotificationSoundActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    FinishSoundClickListener(NotificationSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes without saving; a sound toggle made on this screen is not written to preferences.
        activity.finish();
    }
}
