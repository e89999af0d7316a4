/*
 * Password recovery for the login screen. The user comes from the single-user form when userCount
 * is 1, otherwise from the spinner position. A user with an e-mail address gets the password by
 * mail, limited by a per-day counter kept on the User row and saved before the mail thread starts.
 * A user without one is shown a prompt with their security question, whose answer goes to
 * SecurityAnswerListener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.AppHelper;

/**
 * Recovers the password of the shown user: by mail when the user gave an e-mail address, otherwise
 * by the security question.
 */
final class ForgetPasswordClickListener implements View.OnClickListener {
	/**
	 * Mails allowed per user and day.
	 */
	private static final int MAX_MAILS_PER_DAY = 3;

	final LoginActivity activity;

	ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		User aUser;
		if (activity.userCount == 1) {
			aUser = (User) activity.users.get(0);
		} else {
			aUser = (User) activity.users.get(activity.usersSpinner.getSelectedItemPosition());
		}
		if (AppHelper.isNotBlank(aUser.email)) {
			// The count starts again on a new day.
			String today = String.valueOf(AppHelper.dateToInt(System.currentTimeMillis()));
			// Days are compared as strings of the dateToInt value; a count of 3 left from
			// yesterday drops to 0 today.
			if (!today.equals(aUser.lastEmailSendDate)) {
				aUser.lastEmailSendDate = today;
				aUser.emailSendCount = 0;
			}
			// Counts 0, 1 and 2 pass and become 1, 2 and 3, so three mails go out each day and the
			// fourth request is refused.
			if (aUser.emailSendCount >= MAX_MAILS_PER_DAY) {
				activity.showMessage(R.string.password_mail_limit, true);
				return;
			}
			// The count is raised and saved before the thread starts, so every attempt counts even
			// if the mail is never delivered.
			aUser.emailSendCount++;
			DatabaseHolder.getUserDb(activity.getApplicationContext()).updateUser(aUser);
			new PasswordMailThread(activity, activity.getString(R.string.password_mail_subject),
					activity.getString(R.string.password_mail_body, aUser.name, aUser.password), aUser.email).start();
			return;
		}
		// The prompt is inflated without a parent and placed in the dialog with zero spacing on
		// every side.
		View promptView = activity.getLayoutInflater().inflate(R.layout.my_alert_prompt, null);
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		((TextView) promptView.findViewById(R.id.tvTitle)).setText(R.string.password_forget);
		((TextView) promptView.findViewById(R.id.tvMessage)).setText(aUser.question);
		((ImageButton) promptView.findViewById(R.id.btnOk)).setOnClickListener(new SecurityAnswerListener(activity, promptView, aUser, dialog));
		((ImageButton) promptView.findViewById(R.id.btnCancel)).setOnClickListener(new DialogCancelListener(activity, dialog));
		dialog.setView(promptView, 0, 0, 0, 0);
		dialog.show();
	}
}
