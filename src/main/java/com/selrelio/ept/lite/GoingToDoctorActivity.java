/*
 * Lays out a symptom list and a time-range drop-down filled from the album_times array, and hands
 * selection and cancel handling to listener objects given this activity. timeFrame and symptoms
 * are package-visible state that starts as WEEK1 and an empty list.
 */
package com.selrelio.ept.lite;

import android.widget.ImageButton;
import android.widget.ListView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.model.TrackingPeriod;

import java.util.ArrayList;
import java.util.List;

public class GoingToDoctorActivity extends CommonActivity {

    IcsSpinner timesSpinner;
    ListView symptomList;
    private ImageButton cancelButton;
    TrackingPeriod timeFrame = TrackingPeriod.WEEK1;
    /**
     * Starts non-null and empty, so code reading it before any selection sees no symptoms rather
     * than null.
     */
    List symptoms = new ArrayList();

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.going_to_doctor, R.string.going_to_doctor);

        timesSpinner = (IcsSpinner) findViewById(R.id.sSymptomTimes);
        symptomList = (ListView) findViewById(R.id.lvSymptoms);
        symptomList.setEmptyView(findViewById(R.id.tvEmptyList));
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        // list
        SymptomSelectAdapter adapter = new SymptomSelectAdapter(this);
        symptomList.setAdapter(adapter);

        // times drop down
        DropDownAdapter dropDownAdapter = new DropDownAdapter(this, this, getResources().getStringArray(R.array.album_times));
        timesSpinner.setAdapter(dropDownAdapter);

        cancelButton.setOnClickListener(new GoingToDoctorCancelClickListener(this));
        timesSpinner.setOnItemSelectedListener(new TimesSelectedListener(this));
    }

}
