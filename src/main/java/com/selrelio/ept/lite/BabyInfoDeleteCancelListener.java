/*
 * Handles the "no" button of the baby-info delete dialog by closing the dialog, leaving the stored
 * data unchanged.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class BabyInfoDeleteCancelListener implements
        View.OnClickListener {
    final BabyInfoScreenDeleteClickListener parent;
    private final AlertDialog mAlertDialog;

    BabyInfoDeleteCancelListener(BabyInfoScreenDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        mAlertDialog.cancel();
    }
}
