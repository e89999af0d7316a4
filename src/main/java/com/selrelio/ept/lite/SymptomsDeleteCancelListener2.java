package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the delete dialog only.
 */
final class SymptomsDeleteCancelListener2 implements View.OnClickListener {
    private final AlertDialog dialog;

    SymptomsDeleteCancelListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
