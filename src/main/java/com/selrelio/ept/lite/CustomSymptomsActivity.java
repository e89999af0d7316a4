/*
 * Shows the current custom symptoms in a list, with an empty-list view when there are none, and
 * hands long-press, new-symptom and cancel actions to listener objects given this activity. The
 * list is reloaded from the database whenever an activity started with request code 28 returns
 * data.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;

import java.util.List;

public class CustomSymptomsActivity extends CommonActivity {

    private CustomSymptomAdapter symptomAdapter;
    private ListView symptomList;
    List symptoms;
    private ImageButton cancelButton;
    private ImageButton newSymptomButton;

    /**
     * Rebuilds from scratch: the query result replaces symptoms and a new adapter is attached
     * instead of the old one being updated.
     */
    private void loadSymptoms() {
        symptoms = DatabaseHolder.getCustomSymptomDb(getApplicationContext()).findAll();
        symptomAdapter = new CustomSymptomAdapter(this);
        symptomList.setAdapter(symptomAdapter);
    }

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.custom_symptoms, R.string.custom_symptoms);
        symptomList = (ListView) findViewById(R.id.lvCustomSymptoms);
        symptomList.setEmptyView(findViewById(R.id.tvEmptyList));
        newSymptomButton = (ImageButton) findViewById(R.id.btnNewSymptom);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        loadSymptoms();

        symptomList.setOnItemLongClickListener(new SymptomLongClickListener((this)));
        newSymptomButton.setOnClickListener(new NewSymptomClickListener(this));
        cancelButton.setOnClickListener(new SymptomCancelClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only code 28 is handled. A null Intent, as when the child finishes without setting
            // one, leaves the list as it is.
            case 28:
                if (data != null) {
                    loadSymptoms();
                }
        }
    }
}
