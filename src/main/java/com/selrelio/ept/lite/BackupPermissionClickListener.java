package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

/**
 * On click, asks DatabaseBackupHelper to back up the database, passing the shared CommonActivity
 * and true as the second argument.
 */
final class BackupPermissionClickListener implements
        View.OnClickListener {
    private final CommonActivity commonActivity;
    final BackupActivity activity;

    BackupPermissionClickListener(BackupActivity activity, CommonActivity commonActivity) {
        this.activity = activity;
        this.commonActivity = commonActivity;
    }

    @Override
    public void onClick(View v) {
        DatabaseBackupHelper.backupDatabase(commonActivity, true);
    }
}
