package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the custom mood screen.
 */
final class CustomMoodCloseListener implements View.OnClickListener {
    final CustomMoodActivity activity;

    CustomMoodCloseListener(CustomMoodActivity paramCustomMoodActivity) {
        activity = paramCustomMoodActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }
}
