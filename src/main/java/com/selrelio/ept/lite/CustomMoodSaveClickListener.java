/*
 * Save button of the custom mood form. It checks the typed name, then either inserts a new
 * CustomMood for the current user or updates the stored one, and closes the form with RESULT_OK.
 * The activity's moodId picks the branch, with -1 meaning a new mood. The icon is stored as the
 * spinner's selected position, so the order of the spinner rows decides which icon a number means.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the custom mood: a new one gets the next mood id, an edited one is updated.
 */
final class CustomMoodSaveClickListener implements View.OnClickListener {
    final CustomMoodNewActivity activity;

    CustomMoodSaveClickListener(CustomMoodNewActivity customMoodNewActivity) {
        activity = customMoodNewActivity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.moodName.getText().toString();
        // A blank name puts an error on the field and returns before any database call, so nothing
        // is written and the form stays open.
        if (!AppHelper.isNotBlank(name)) {
            activity.moodName.setError(activity.getString(R.string.required));
            return;
        }
        CustomMood customMood;
        if (activity.moodId == -1) {
            customMood = new CustomMood();
            customMood.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
            // The id is asked from the database before the insert, so the new row carries it.
            customMood.moodId = DatabaseHolder.getCustomMoodDb(activity.getApplicationContext()).nextMoodId();
            customMood.name = name;
            customMood.icon = activity.iconSpinner.getSelectedItemPosition();
            DatabaseHolder.getCustomMoodDb(activity.getApplicationContext()).insert(customMood);
        } else {
            customMood = DatabaseHolder.getCustomMoodDb(activity.getApplicationContext()).findMood(activity.moodId);
            customMood.name = name;
            customMood.icon = activity.iconSpinner.getSelectedItemPosition();
            DatabaseHolder.getCustomMoodDb(activity.getApplicationContext()).update(customMood);
        }
        // CustomMoodActivity reloads its list only when an intent comes back.
        activity.setResult(android.app.Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
