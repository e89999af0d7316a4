/*
 * Handles a selection in the login spinner: the position indexes activity.users,
 * LoginActivity.applySelectedUser receives the chosen user, and then the second password label and
 * field are shown or hidden.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.AppHelper;

/**
 * Makes the user picked in the login spinner the current one; the password field shows only when
 * that user has a password.
 */
final class UserSelectedListener implements IcsAdapterView.OnItemSelectedListener {
	final LoginActivity activity;

	UserSelectedListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
		// The position must index activity.users in the same order as the spinner's items, and
		// each entry must be a User for the cast to hold.
		User aUser = (User) activity.users.get(position);
		LoginActivity.applySelectedUser(activity, aUser);
		// GONE rather than INVISIBLE also frees the space the password row took, so the layout
		// closes up for users without a password.
		if (AppHelper.isNotBlank(aUser.password)) {
			activity.passwordLabel.setVisibility(TextView.VISIBLE);
			activity.password2Edit.setVisibility(EditText.VISIBLE);
		} else {
			activity.passwordLabel.setVisibility(TextView.GONE);
			activity.password2Edit.setVisibility(EditText.GONE);
		}
	}

	@Override
	public final void onNothingSelected(IcsAdapterView<?> parent) {

	}
}
