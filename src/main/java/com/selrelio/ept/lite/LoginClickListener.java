/*
 * Login button handler. The user and password field are chosen as the form is laid out: the first
 * user and password1Edit when userCount is 1, otherwise the spinner's user and password2Edit. On a
 * match the user is saved as current through PrefsUtils, selected on the activity, and a new
 * CalendarActivity replaces the login screen.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Checks the typed password of the shown user and opens the calendar when it matches.
 */
final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		User aUser;
		ClearableEditText passwordEdit;
		// One user is typed into the single-user form, several into the spinner form.
		if (activity.userCount == 1) {
			aUser = (User) activity.users.get(0);
			passwordEdit = activity.password1Edit;
		} else {
			aUser = (User) activity.users.get(activity.usersSpinner.getSelectedItemPosition());
			passwordEdit = activity.password2Edit;
		}
		// A user with no stored password logs in whatever is typed; otherwise the comparison is
		// exact and case-sensitive, so a stored "abc" rejects a typed "ABC".
		if (!AppHelper.isNotBlank(aUser.password) || aUser.password.equals(passwordEdit.getText().toString())) {
			PrefsUtils.saveUser(activity.getApplicationContext(), aUser.id, aUser.name, aUser.prefName, aUser.password);
			activity.selectUser(aUser.id);
			// The login screen finishes after starting the calendar, so back does not return to
			// it.
			activity.startActivity(new Intent(activity.getApplicationContext(), CalendarActivity.class));
			activity.finish();
			return;
		}
		// On a mismatch the error shows on the field and the form stays.
		passwordEdit.setError(activity.getString(R.string.password_must_be_same));
	}
}
