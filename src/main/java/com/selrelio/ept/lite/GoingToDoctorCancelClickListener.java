/*
 * Cancel button of the going-to-doctor screen; with no result set the caller receives
 * RESULT_CANCELED and no intent data.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the screen without a result.
 */
final class GoingToDoctorCancelClickListener implements View.OnClickListener {
    final GoingToDoctorActivity activity;

    GoingToDoctorCancelClickListener(GoingToDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
