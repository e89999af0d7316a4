/*
 * Button handler of the forgotten-password prompt. It reads the typed answer from the prompt's
 * field and lowercases it with the device locale. It then compares it exactly with the user's
 * stored answer. A match closes the prompt and shows the password in a message; a mismatch marks
 * the field with an error.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.ClearableEditText;

/**
 * Checks the answer to the security question and shows the password when it matches.
 */
final class SecurityAnswerListener implements View.OnClickListener {
	final LoginActivity activity;
	private final View promptView;
	private final User user;
	private final AlertDialog dialog;

	SecurityAnswerListener(LoginActivity activity, View promptView, User user, AlertDialog dialog) {
		this.activity = activity;
		this.promptView = promptView;
		this.user = user;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		ClearableEditText answerEdit = (ClearableEditText) promptView.findViewById(R.id.etPromptAnswer);
		// The answer was stored lowercased, so the typed one is lowercased the same way.
		String answer = answerEdit.getText().toString().toLowerCase(activity.getResources().getConfiguration().locale);
		// The comparison is exact after lowercasing, so "Rex" matches a stored "rex" but "rex "
		// with a trailing space does not. A null stored answer never matches.
		if (answer.equals(user.answer)) {
			dialog.cancel();
			activity.showMessage(activity.getString(R.string.your_password_is, user.password), true);
			return;
		}
		// The prompt stays open so the user can try again.
		answerEdit.setError(activity.getString(R.string.wrong_answer));
	}
}
