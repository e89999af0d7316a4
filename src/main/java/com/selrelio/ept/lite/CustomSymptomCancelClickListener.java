/*
 * Cancel button of the custom symptom form; no result is set, so nothing is saved and the caller
 * gets no intent back.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the screen without a result.
 */
final class CustomSymptomCancelClickListener implements View.OnClickListener {
    final CustomSymptomsNewActivity activity;

    CustomSymptomCancelClickListener(CustomSymptomsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
