/*
 * Saves the new-user form. Once NewUserActivity.validateInput passes, it fills the activity's
 * userRecord from the inputs and then updates or inserts it. It finishes with the name, the
 * password and the update flag as result extras. Invalid input leaves the activity open with
 * nothing saved.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.ReminderMode;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to the clicks of the Add User Button
 * <p/>
 * Save a User if the Add User button is clicked
 *
 */
final class SaveUserClickListener implements View.OnClickListener {

    final NewUserActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    SaveUserClickListener(NewUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isValid = NewUserActivity.validateInput(activity);
        if (isValid) {
            // If the userRecord exists in the db, update existing userRecord
            if (activity.isUpdate == false) {
                // A new user starts with the LATER reminder mode and a generated preference name;
                // on update, the loaded record keeps its own values.
                activity.userRecord = new User();
                activity.userRecord.reminderMode = ReminderMode.LATER.getCode();
                activity.userRecord.prefName = AppHelper.generatePrefName();
            }
            activity.userRecord.name = activity.usernameInput.getText().toString();

            // Only the fields of the checked security type are written. On update, the other
            // type's stored email or question keeps its old value, and with no radio checked
            // neither is set.
            if (activity.emailRadio.getId() == activity.securityTypeGroup.getCheckedRadioButtonId()) {
                activity.userRecord.email = activity.emailInput.getText().toString();
            }
            else if (activity.questionRadio.getId() == activity.securityTypeGroup.getCheckedRadioButtonId()) {
                activity.userRecord.question = activity.questionInput.getText().toString();
                // The answer is stored lower-cased in the configuration locale, so Blue and BLUE
                // are saved alike.
                activity.userRecord.answer = activity.answerInput.getText().toString().toLowerCase(activity.getResources().getConfiguration().locale);
            }

            activity.userRecord.password = activity.passwordInput.getText().toString();

            if (activity.isUpdate) {
                // Updates write the user's id, name, preference name and password through
                // PrefsUtils.saveUser before the database row is updated.
                PrefsUtils.saveUser(
                        activity.getApplicationContext(),
                        activity.userRecord.id,
                        activity.userRecord.name,
                        activity.userRecord.prefName,
                        activity.userRecord.password
                );
                DatabaseHolder.getUserDb(activity.getApplicationContext()).updateUser(activity.userRecord);
            }
            else {
                // Insert
                int uid = DatabaseHolder.getUserDb(activity.getApplicationContext()).insertUser(activity.userRecord);
                // The id returned by insertUser is stored on the record and then used to seed this
                // user's custom symptoms and moods from resource arrays, so the seeding must
                // follow the insert.
                activity.userRecord.id = uid;
                DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext()).insertAll(activity.getResources().getStringArray(R.array.symptoms_items), uid);
                DatabaseHolder.getCustomMoodDb(activity.getApplicationContext()).insertAll(activity.getResources().getStringArray(R.array.mood_faces), uid);
            }

            // ---- Finish activity ----
            Intent itomResultIntent = new Intent();

            Bundle userInfo = new Bundle();
            userInfo.putString("username", activity.userRecord.name);
            userInfo.putString("password", activity.userRecord.password);
            userInfo.putBoolean("update", activity.isUpdate);
            itomResultIntent.putExtras(userInfo);

            activity.setResult(Activity.RESULT_OK, itomResultIntent);
            activity.finish();
        }
    }
}
