/*
 * Cancel button handler that finishes the custom symptoms activity without calling setResult, so
 * the caller gets the platform's cancelled result.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the screen without a result.
 */
final class SymptomCancelClickListener implements View.OnClickListener {
    final CustomSymptomsActivity activity;

    SymptomCancelClickListener(CustomSymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
