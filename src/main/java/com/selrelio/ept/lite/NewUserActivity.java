/*
 * Runs the form for creating a user or, when the update extra is true, editing the current user.
 * setupViews picks the title from that flag and binds the fields. For an update, it loads the user
 * returned for PrefsUtils.getCurrentUserId; for a new user, it preselects the security-question
 * option. validateInput walks the username, then the password pair, then the fields of the
 * selected recovery type, and marks the first failure with an error and focus. The radio group
 * listener and both button listeners receive this activity.
 */
package com.selrelio.ept.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.ClearableEditText;
import com.selrelio.ept.lite.utils.PrefsUtils;
import com.selrelio.ept.lite.utils.AppHelper;

public class NewUserActivity extends CommonActivity {

	boolean isUpdate = false;
	User userRecord;

	RadioGroup securityTypeGroup;
	RadioButton emailRadio;
	RadioButton questionRadio;
	ClearableEditText usernameInput;
	ClearableEditText passwordInput;
	ClearableEditText passwordReInput;
	LinearLayout emailLayout;
	LinearLayout questionLayout;
	ClearableEditText emailInput;
	ClearableEditText questionInput;
	ClearableEditText answerInput;
	private View.OnClickListener saveClickListener;

	private ImageButton saveButton;
	private ImageButton cancelButton;

	// Checks the form fields, marking the first invalid one with an error
	static boolean validateInput(NewUserActivity activity) {
		// Starts false and turns true only on full success. A blank username fails first. Password
		// and repeat must be both blank or both filled and equal: "abc"/"abc" passes, while
		// "abc"/"" and "abc"/"abd" put the error on the password field.
		boolean valid = false;
		if (!AppHelper.isNotBlank(activity.usernameInput.getText().toString())) {
			activity.usernameInput.setError(activity.getString(R.string.username_must_be_fill));
			activity.usernameInput.requestFocus();
		} else {
			String password = activity.passwordInput.getText().toString();
			String passwordRe = activity.passwordReInput.getText().toString();
			boolean hasPassword = AppHelper.isNotBlank(password);
			if (hasPassword == AppHelper.isNotBlank(passwordRe) && password.equals(passwordRe)) {
				if (hasPassword) {
					// Recovery data is checked only when a password is set. The email radio needs
					// a filled, valid email; the question radio needs a filled question, then a
					// filled answer. With neither radio checked, no further check runs.
					if (activity.emailRadio.getId() == activity.securityTypeGroup.getCheckedRadioButtonId()) {
						String email = activity.emailInput.getText().toString();
						if (!AppHelper.isNotBlank(email)) {
							activity.emailInput.setError(activity.getString(R.string.email_must_be_fill));
							activity.emailInput.requestFocus();
							// Each early return leaves valid false.
							return valid;
						}
						if (!AppHelper.isValidEmail(email)) {
							activity.emailInput.setError(activity.getString(R.string.email_must_be_valid));
							activity.emailInput.requestFocus();
							return valid;
						}
					} else if (activity.questionRadio.getId() == activity.securityTypeGroup.getCheckedRadioButtonId()) {
						String question = activity.questionInput.getText().toString();
						String answer = activity.answerInput.getText().toString();
						if (!AppHelper.isNotBlank(question)) {
							activity.questionInput.setError(activity.getString(R.string.question_and_answer_must_be_fill));
							activity.questionInput.requestFocus();
							return valid;
						}
						if (!AppHelper.isNotBlank(answer)) {
							activity.answerInput.setError(activity.getString(R.string.question_and_answer_must_be_fill));
							activity.answerInput.requestFocus();
							return valid;
						}
					}
				}
				// Also reached without a password, so a user with no password passes without any
				// recovery data.
				valid = true;
			} else {
				activity.passwordInput.setError(activity.getString(R.string.password_must_be_same));
				activity.passwordInput.requestFocus();
			}
		}
		return valid;
	}

	@Override
	public final void setupViews() {
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// The flag must be read before setLayout, because it picks the title.
			isUpdate = extras.getBoolean("update", false);
		}

		super.setLayout(R.layout.new_user, isUpdate ? R.string.user_details : R.string.new_user);

		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		securityTypeGroup = (RadioGroup) findViewById(R.id.rgSecurityType);
		emailRadio = (RadioButton) findViewById(R.id.rbEmailPro);
		questionRadio = (RadioButton) findViewById(R.id.rbSecurityQue);
		usernameInput = (ClearableEditText) findViewById(R.id.etUsername);
		passwordInput = (ClearableEditText) findViewById(R.id.etPassword);
		passwordReInput = (ClearableEditText) findViewById(R.id.etPasswordRe);
		emailLayout = (LinearLayout) findViewById(R.id.lyEmailPro);
		questionLayout = (LinearLayout) findViewById(R.id.lySecurityQue);
		emailInput = (ClearableEditText) findViewById(R.id.etEmailPro);
		questionInput = (ClearableEditText) findViewById(R.id.etSecurityQue);
		answerInput = (ClearableEditText) findViewById(R.id.etAnswer);

		if (isUpdate) {
			userRecord = DatabaseHolder.getUserDb(this.getApplicationContext()).getUser(
					PrefsUtils.getCurrentUserId(this.getApplicationContext()));
			usernameInput.setText(userRecord.name);
			// The stored password fills both inputs so that an unchanged form passes the matching
			// check in validateInput.
			passwordInput.setText(userRecord.password);
			passwordReInput.setText(userRecord.password);

			// A non-blank email selects the email option; otherwise the question option is used.
			// Only the chosen layout is made visible here, and the other keeps its layout
			// visibility.
			if (AppHelper.isNotBlank(userRecord.email)) {
				emailRadio.setChecked(true);
				emailInput.setText(userRecord.email);
				emailLayout.setVisibility(View.VISIBLE);
			} else {
				questionRadio.setChecked(true);
				questionInput.setText(userRecord.question);
				answerInput.setText(userRecord.answer);
				questionLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// A new user starts on the security-question option.
			questionRadio.setChecked(true);
			questionLayout.setVisibility(View.VISIBLE);
		}

		saveClickListener = new SaveUserClickListener(this);
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(new FinishUserClickListener(this));
		securityTypeGroup.setOnCheckedChangeListener(new UserTypeCheckedChangeListener(this));
	}

}
