/*
 * Finishes the custom mood activity when clicked; no result is set here.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class CustomMoodCloseListener implements View.OnClickListener {
    final CustomMoodActivity activity;

    CustomMoodCloseListener(CustomMoodActivity customMoodActivity) {
        activity = customMoodActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
