/*
 * Shows one day's symptoms for editing. setupViews reads the custom symptom names from the
 * database, builds a severity array of the same length, and fills it from the records stored for
 * the clicked day. It then hands the activity to SymptomsAdapter and to the save, delete and
 * cancel listeners. symptomNames and symptomValues are package-visible and share indices, so
 * position i in one array matches position i in the other.
 */
package com.selrelio.ept.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.SymptomRecord;
import com.selrelio.ept.lite.utils.AppHelper;

import java.util.Calendar;
import java.util.List;

public class SymptomsActivity extends CommonActivity {

    private ListView symptomsList;

    private SymptomsAdapter symptomsAdapter;

    private ImageButton saveButton;

    private ImageButton deleteButton;

    private ImageButton cancelButton;

    String[] symptomNames;

    /**
     * Holds one severity per symptom name; a symptom with no record for the day stays 0.
     */
    int[] symptomValues;

    Calendar calendar = Calendar.getInstance();


    @Override
    public final void setupViews() {

        super.setLayout(R.layout.symptoms, R.string.symptoms);

        symptomsList = (ListView) findViewById(R.id.lvSymptoms);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        deleteButton = (ImageButton) findViewById(R.id.btnDelete);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        AppHelper.addAdBanner(this);

        List<CustomSymptom> symptoms = DatabaseHolder.getCustomSymptomDb(getApplicationContext()).findAll();

        symptomNames = new String[symptoms.size()];

        for (int i = 0; i < symptoms.size(); i++) {
            symptomNames[i] = symptoms.get(i).name;
        }

        symptomValues = new int[symptomNames.length];

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras with a clicked_day value in milliseconds; with no
        // extras at all, getExtras returns null and this call throws.
        calendar.setTimeInMillis(extras.getLong("clicked_day"));

        List<SymptomRecord> records = DatabaseHolder.getSymptomDb(getApplicationContext()).getSymptomsByDate(calendar.getTimeInMillis());

        if (records.size() > 0) {

            for (SymptomRecord record : records) {
                // Records whose symptom index lies beyond the current name list are skipped, e.g.
                // with 10 names a record for index 12 is ignored.
                if (record.symptom < symptomValues.length)
                    symptomValues[record.symptom] = record.severe;
            }

            // The delete button is shown only when the day already has stored records.
            deleteButton.setVisibility(View.VISIBLE);
        }

        symptomsAdapter = new SymptomsAdapter(this);

        symptomsList.setAdapter(symptomsAdapter);

        deleteButton.setOnClickListener(new SymptomsDeleteClickListener(this));

        cancelButton.setOnClickListener(new SymptomsCancelClickListener(this));

        saveButton.setOnClickListener(new SymptomsSaveClickListener(this));
    }
}
