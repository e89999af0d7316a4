/*
 * No button handler of the delete dialog: it cancels the dialog and leaves the symptoms and the
 * screen unchanged.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the delete dialog only.
 */
final class SymptomsScreenDeleteCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    SymptomsScreenDeleteCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
