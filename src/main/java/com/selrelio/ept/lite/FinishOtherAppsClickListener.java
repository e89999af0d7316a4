package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the cancel (Close) Button click of OtherApps Activity
 * <p/>
 * Close the OtherApps Activity
 *
 */
final class FinishOtherAppsClickListener implements View.OnClickListener {

    final OtherAppsActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    FinishOtherAppsClickListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes without setting a result, so the caller sees it as canceled.
        activity.finish();
    }
}
