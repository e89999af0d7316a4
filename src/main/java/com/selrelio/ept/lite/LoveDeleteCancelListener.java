/*
 * No button of the love delete confirmation built by LoveScreenDeleteClickListener. It holds the
 * dialog that listener created so it can close it without touching the stored love count.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class LoveDeleteCancelListener implements
        View.OnClickListener {
    final LoveScreenDeleteClickListener parent;
    private final AlertDialog mAlertDialog;

    LoveDeleteCancelListener(LoveScreenDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; nothing is written and the love screen stays open.
        mAlertDialog.cancel();
    }
}
