package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the cancel (Close) Button click of Pill Activity
 * <p/>
 * Close the Pill Activity
 *
 */
final class FinishPillClickListener implements View.OnClickListener {

    final NewPillActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    FinishPillClickListener(NewPillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // No result is set, so the caller receives the default canceled result.
        activity.finish();
    }
}
