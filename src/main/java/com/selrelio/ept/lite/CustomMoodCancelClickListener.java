/*
 * Cancel button handler for the custom mood editor. Finishing without setResult leaves the caller
 * with RESULT_CANCELED.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the custom mood editor without saving.
 */
final class CustomMoodCancelClickListener implements View.OnClickListener {
    /**
     * The editor that this button closes.
     */
    final CustomMoodNewActivity activity;

    CustomMoodCancelClickListener(CustomMoodNewActivity customMoodNewActivity) {
        activity = customMoodNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
