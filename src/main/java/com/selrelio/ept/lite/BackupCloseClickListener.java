/*
 * Closes the backup screen when the view is clicked.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class BackupCloseClickListener implements
        View.OnClickListener {
    final BackupActivity activity;

    BackupCloseClickListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
