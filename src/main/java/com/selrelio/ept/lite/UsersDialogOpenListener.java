/*
 * Opens a dialog listing all users. It reloads the users from the database into the activity's
 * users field and shows them through a SelectableAdapter in the shared menu layout, titled with
 * the users string. Clicks on a row go to a UserItemClickListener, which reads the same list.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelio.ept.lite.adapters.SelectableAdapter;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class UsersDialogOpenListener implements View.OnClickListener {
    final CommonActivity activity;

    UsersDialogOpenListener(CommonActivity commonActivity) {
        activity = commonActivity;
    }

    @Override
    public void onClick(View view) {
        SelectableAdapter adapter;
        AlertDialog dialog;

        // The list is stored on the activity before the adapter is built. Each opening therefore
        // refreshes the list that UserItemClickListener reads by position.
        activity.users = DatabaseHolder.getUserDb(activity.getApplicationContext()).getAllUsers();
        adapter = new SelectableAdapter(view.getContext(), activity.users);
        View menuView = activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
        dialog = new AlertDialog.Builder(view.getContext()).create();
        ListView listView;
        listView = (ListView) menuView.findViewById(R.id.lvOptions);
        ((TextView) menuView.findViewById(R.id.tvTitle)).setText(R.string.users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserItemClickListener(this, dialog));
        dialog.setView(menuView, 0, 0, 0, 0);
        dialog.show();
    }
}
