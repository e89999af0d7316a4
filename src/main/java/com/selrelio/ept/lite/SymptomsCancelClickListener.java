/*
 * Cancel button handler that finishes the day's symptom screen without calling setResult, so
 * nothing is saved or reported.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the screen without a result.
 */
final class SymptomsCancelClickListener implements View.OnClickListener {
    final SymptomsActivity activity;

    SymptomsCancelClickListener(SymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
