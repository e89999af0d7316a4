/*
 * Handles a pick in the users dialog. It closes the dialog and looks up the user at the clicked
 * position in the list loaded when the dialog opened. If that user differs from the current user,
 * it opens the login screen and passes the position under from_users. Picking the current user
 * only closes the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UsersDialogOpenListener owner;
    private final AlertDialog dialog;

    UserItemClickListener(UsersDialogOpenListener usersDialogOpenListener, AlertDialog alertDialog) {
        owner = usersDialogOpenListener;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
        User user;

        dialog.cancel();
        // The positions match because the dialog's adapter was built from this same users list.
        user = owner.activity.users.get(position);
        if (user != null) {
            // Switching users goes through the login screen unless the current user was picked
            if (user.id != PrefsUtils.getCurrentUserId(owner.activity.getApplicationContext())) {
                Intent intent = new Intent(owner.activity.getApplicationContext(), LoginActivity.class);
                intent.putExtra("from_users", position);
                owner.activity.startActivity(intent);
            }
        }
    }
}
