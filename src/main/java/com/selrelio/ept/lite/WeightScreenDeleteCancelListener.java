/*
 * Cancel button handler of the weight delete dialog; it holds the AlertDialog it closes and the
 * WeightDeleteClickListener it was built with.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class WeightScreenDeleteCancelListener implements
        View.OnClickListener {
    private final AlertDialog mAlertDialog;
    final WeightDeleteClickListener parent;

    WeightScreenDeleteCancelListener(WeightDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the weight screen stays open and nothing is written.
        mAlertDialog.cancel();
    }
}
