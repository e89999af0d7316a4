/*
 * Delete button handler that builds a confirmation dialog from the shared alert layout, sets its
 * title and message, and attaches the yes and no buttons to their listeners. The confirm listener
 * gets this handler to reach the activity and the dialog to close it. The cancel listener gets
 * only the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Asks for confirmation before deleting the symptoms of the shown day.
 */
final class SymptomsDeleteClickListener implements View.OnClickListener {
    final SymptomsActivity activity;

    SymptomsDeleteClickListener(SymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View messageDialog = activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
        ((TextView) messageDialog.findViewById(R.id.tvTitle)).setText(R.string.delete);
        ((TextView) messageDialog.findViewById(R.id.tvMessage)).setText(R.string.are_you_sure_to_delete);
        // The dialog is created before the buttons are wired because both listeners need it.
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
        ((ImageButton) messageDialog.findViewById(R.id.btnYes))
                .setOnClickListener(new SymptomsScreenDeleteConfirmListener(this, alertDialog));
        ((ImageButton) messageDialog.findViewById(R.id.btnNo))
                .setOnClickListener(new SymptomsScreenDeleteCancelListener(alertDialog));
        // Zero spacing lets the inflated layout fill the dialog.
        alertDialog.setView(messageDialog, 0, 0, 0, 0);
        alertDialog.show();
    }
}
