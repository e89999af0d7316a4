/*
 * On each click of the baby info delete button, builds a yes or no dialog from the my_alert_dialog
 * layout. The yes and no listeners receive this listener and the dialog, so they reach the
 * activity through it and can close the same dialog. What a yes clears is left to
 * BabyInfoDeleteConfirmListener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Asks for confirmation before clearing the baby values of the selected day.
 */
final class BabyInfoScreenDeleteClickListener implements
        View.OnClickListener {
    /**
     * The baby info screen, which the confirm and cancel listeners reach through this listener.
     */
    final BabyInfoActivity activity;

    BabyInfoScreenDeleteClickListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // from the XML.
        View messageDialog = activity.getLayoutInflater().inflate(
                R.layout.my_alert_dialog, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                view.getContext());
        ((TextView) messageDialog.findViewById(R.id.tvTitle))
                .setText(R.string.delete);
        ((TextView) messageDialog.findViewById(R.id.tvMessage))
                .setText(R.string.are_you_sure_to_delete);

        // Created before the buttons are wired, because both button listeners need this dialog to
        // cancel it.
        final AlertDialog mAlertDialog = alertDialog.create();

        ((ImageButton) messageDialog.findViewById(R.id.btnYes))
            .setOnClickListener(new BabyInfoDeleteConfirmListener(this, mAlertDialog));
        ((ImageButton) messageDialog.findViewById(R.id.btnNo))
            .setOnClickListener(new BabyInfoDeleteCancelListener(this, mAlertDialog));
        // Zero spacing on every side around the custom layout.
        mAlertDialog.setView(messageDialog, 0, 0, 0, 0);

        mAlertDialog.show();
    }
}
