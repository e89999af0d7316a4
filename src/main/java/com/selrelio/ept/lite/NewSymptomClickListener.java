/*
 * Opens the new custom symptom screen with no extras, so it starts empty, and waits for a result
 * under request code 28, the same code used when editing a symptom.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen for a new custom symptom.
 */
final class NewSymptomClickListener implements View.OnClickListener {
    final CustomSymptomsActivity activity;

    NewSymptomClickListener(CustomSymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), CustomSymptomsNewActivity.class);
        activity.startActivityForResult(intent, 28);
    }
}
