/*
 * Cancels the dialog it was built with whenever the view it is attached to is clicked.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final CommonActivity activity;
    private final AlertDialog dialog;

    DialogCancelListener(CommonActivity commonActivity, AlertDialog alertDialog) {
        activity = commonActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
