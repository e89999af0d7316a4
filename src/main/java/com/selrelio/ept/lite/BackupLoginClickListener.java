/*
 * Restores the database from backup and, if that succeeds, opens the login screen. The login
 * screen is given the list position of the current user among all users.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.DatabaseBackupHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.List;

final class BackupLoginClickListener implements
        View.OnClickListener {
    private final CommonActivity commonActivity;
    final BackupActivity activity;

    BackupLoginClickListener(BackupActivity activity, CommonActivity commonActivity) {
        this.activity = activity;
        this.commonActivity = commonActivity;
    }

    @Override
    public void onClick(View v) {
        if (DatabaseBackupHelper.restoreDatabase(commonActivity)) {
            // counter stays 0 when no user's id matches. If several match, the last matching
            // position wins. The value passed on is a list index, not a user id.
            int counter = 0;
            List<User> dbUsers = DatabaseHolder.getUserDb(
                    activity.getApplicationContext()).getAllUsers();
            for (int i = 0; i < dbUsers.size(); i++) {
                if (dbUsers.get(i).id == PrefsUtils.getCurrentUserId(activity
                        .getApplicationContext()))
                    counter = i;
            }
            Intent loginScreen = new Intent(
                    activity.getApplicationContext(),
                    LoginActivity.class);
            loginScreen.putExtra("from_users", counter);
            activity.startActivity(loginScreen);
        }
    }
}
