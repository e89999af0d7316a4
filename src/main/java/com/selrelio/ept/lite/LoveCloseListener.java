/*
 * Close button of the love screen; any picker value not saved through LoveSaveClickListener is
 * dropped when the activity finishes.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the love screen.
 */
final class LoveCloseListener implements
        View.OnClickListener {
    final LoveActivity activity;

    LoveCloseListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes without a result, so nothing is saved or reported back.
        activity.finish();
    }
}
