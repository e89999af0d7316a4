/*
 * Lists users from the user database and lets them be removed or added. loadUsers refills the
 * users field and hands a fresh UserListAdapter to the list. It runs at setup and again when
 * request 15 comes back with data.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;

import java.util.List;

public class UsersActivity extends CommonActivity {

	private UserListAdapter adapter;
	List users;

	private ListView listView;
	private ImageButton addButton;
	private ImageButton cancelButton;


	// Removes the user's preferences, records and entry
	static void deleteUser(UsersActivity activity, User user) {
		// commit writes the cleared preferences synchronously. The user row is removed last, after
		// the user's days.
		activity.getSharedPreferences(user.prefName, Context.MODE_PRIVATE).edit().clear().commit();
		DatabaseHolder.getCalendarDb(activity.getApplicationContext()).deleteDaysForUser(user.id);
		DatabaseHolder.getUserDb(activity.getApplicationContext()).deleteUser(user.id);
	}

	final void loadUsers() {

		// users is set before the adapter is built, because the adapter receives only the
		// activity.
		users = DatabaseHolder.getUserDb(getApplicationContext()).getAllUsers();
		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.users, R.string.users);

		listView = (ListView) findViewById(R.id.lvUsers);
		addButton = (ImageButton) findViewById(R.id.btnNewUser);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		loadUsers();

		listView.setOnItemLongClickListener(new UserLongClickListener(this));
		addButton.setOnClickListener(new AddUserClickListener(this));
		cancelButton.setOnClickListener(new UsersCloseListener(this));

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 15:
			// Any result code is accepted; only a non-null data intent triggers a reload.
			if (data != null) {
				loadUsers();
			}
			break;
		}
	}


}
