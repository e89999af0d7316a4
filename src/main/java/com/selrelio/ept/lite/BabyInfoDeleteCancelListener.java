package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class BabyInfoDeleteCancelListener implements
        View.OnClickListener {
    final BabyInfoDeleteClickListener2 parent;
    private final AlertDialog mAlertDialog;

    BabyInfoDeleteCancelListener(BabyInfoDeleteClickListener2 parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; nothing is written and the baby info screen stays open.
        mAlertDialog.cancel();
    }
}
