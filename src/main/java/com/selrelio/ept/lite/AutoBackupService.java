package com.selrelio.ept.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

/**
 * Runs a database backup on every broadcast it receives, whatever the intent holds.
 */
public class AutoBackupService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseBackupHelper.backupDatabase(context, false);
    }
}
