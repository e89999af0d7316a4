/*
 * Opens the editor for a new custom mood with request code 28. Editing an existing mood uses the
 * same code, so the activity receives both results under one code.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class CustomMoodAddListener implements View.OnClickListener {
    final CustomMoodActivity activity;

    CustomMoodAddListener(CustomMoodActivity customMoodActivity) {
        activity = customMoodActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), CustomMoodNewActivity.class);
        activity.startActivityForResult(intent, 28);
    }
}
