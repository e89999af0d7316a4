/*
 * Sets up a form for adding or editing a custom symptom. When a "symptom_id" extra other than -1
 * arrives, the text field is prefilled and the cursor moved to its end, and save and cancel go to
 * listener objects given this activity.
 */
package com.selrelio.ept.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.selrelio.ept.lite.utils.ClearableEditText;

public class CustomSymptomsNewActivity extends CommonActivity {

    private ImageButton saveButton;
    private ImageButton cancelButton;
    ClearableEditText symptomDesc;
    int symptomId = -1;
    private View.OnClickListener saveClickListener;

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.custom_symptoms_new, R.string.custom_symptom);

        saveButton = (ImageButton) findViewById(R.id.btnSave);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        symptomDesc = (ClearableEditText) findViewById(R.id.etSymptomDesc);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            symptomId = extras.getInt("symptom_id", -1);
            if (symptomId != -1) {
                // The text comes from the "symptom_name" extra, not the database, so a caller
                // editing a symptom must send both extras.
                symptomDesc.setText(extras.getString("symptom_name"));
                symptomDesc.setSelection(symptomDesc.getText().length());
            }
        }

        saveClickListener = new CustomSymptomSaveClickListener(this);
        saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(new CustomSymptomCancelClickListener(this));
    }

}
