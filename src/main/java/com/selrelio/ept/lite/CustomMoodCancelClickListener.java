package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the custom mood editor without saving.
 */
final class CustomMoodCancelClickListener implements View.OnClickListener {
    final CustomMoodNewActivity activity;

    CustomMoodCancelClickListener(CustomMoodNewActivity paramCustomMoodNewActivity) {
        activity = paramCustomMoodNewActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }
}
