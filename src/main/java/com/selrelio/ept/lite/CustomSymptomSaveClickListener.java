/*
 * Save button of the custom symptom form. It checks the typed description, builds a CustomSymptom
 * for the current user, and either inserts it under a fresh id or updates the row with the
 * activity's symptomId, then closes with RESULT_OK. A symptomId of -1 means a new symptom.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the custom symptom: a new one gets the next symptom id, an edited one is renamed.
 */
final class CustomSymptomSaveClickListener implements View.OnClickListener {
    final CustomSymptomsNewActivity activity;

    CustomSymptomSaveClickListener(CustomSymptomsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.symptomDesc.getText().toString();
        // A blank description sets an error on the field and returns before any write, so the form
        // stays open.
        if (!AppHelper.isNotBlank(name)) {
            activity.symptomDesc.setError(activity.getString(R.string.required));
            return;
        }
        // A new object is built even when editing, so the update carries only userId, name and
        // symptomId; any other field keeps its default value.
        CustomSymptom symptom = new CustomSymptom();
        symptom.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
        symptom.name = name;
        if (activity.symptomId == -1) {
            // The next id is fetched just before the insert so the new row carries it.
            symptom.symptomId = DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext()).nextSymptomId();
            DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext()).insert(symptom);
        } else {
            symptom.symptomId = activity.symptomId;
            DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext()).update(symptom);
        }
        // CustomSymptomsActivity reloads its list only when an intent comes back.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
