package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the cancel (Close) Button click of User Activity
 * <p/>
 * Close the User Activity
 *
 */
final class FinishUserClickListener implements View.OnClickListener {

    final NewUserActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    FinishUserClickListener(NewUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes without setting a result, so the caller sees it as canceled.
        activity.finish();
    }
}
