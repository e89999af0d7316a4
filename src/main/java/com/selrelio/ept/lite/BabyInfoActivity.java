/*
 * Edits a baby's weight and height for one day, taken from the "clicked_day" extra and normalised
 * with AppHelper.truncateTime. The pickers are configured for kilograms or pounds and for
 * centimeters or inches according to the stored unit preferences. An existing day record fills the
 * pickers from its positive values and shows the delete button. Without a record, the last saved
 * values from preferences are prefilled and a message reports this. Save, cancel, delete and the
 * weight-step spinner each get a listener built with this activity.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.model.LengthUnit;
import com.selrelio.ept.lite.model.RecordType;
import com.selrelio.ept.lite.model.WeightUnit;
import com.selrelio.ept.lite.numpicker.NPDouble;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

public class BabyInfoActivity extends CommonActivity {

    private ImageButton saveButton, cancelButton, deleteButton;
    private IcsSpinner weightDiffSpinner;
    /**
     * Package-private, like selectedDay, so other classes in this package can read the pickers and
     * the day.
     */
    NPDouble weightPicker, heightPicker;
    private View.OnClickListener cancelListener, saveListener, deleteListener;
    Calendar selectedDay = Calendar.getInstance();

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.baby_info, R.string.baby_info);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        deleteButton = (ImageButton) findViewById(R.id.btnDelete);
        weightDiffSpinner = (IcsSpinner) findViewById(R.id.sWeightDiff);

        weightPicker = (NPDouble) findViewById(R.id.npWeight);
        heightPicker = (NPDouble) findViewById(R.id.npHeight);

        AppHelper.addAdBanner(this);

        // These four strings are the step sizes offered for the weight picker; a selection change
        // goes to BabyWeightStepChangeListener.
        DropDownAdapter weightAdapter = new DropDownAdapter(this, this, new String[] { "0.01", "0.1", "1", "5" });
        weightDiffSpinner.setAdapter(weightAdapter);

        SharedPreferences prefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
        // Units are stored as integer codes and default to kilogram and centimeter; any other
        // stored code is treated as pound or inch.
        int weightPref = prefs.getInt("weight", WeightUnit.KILOGRAM.getCode());
        int lengthPref = prefs.getInt("waist", LengthUnit.CENTIMETER.getCode());
        boolean isKg = (weightPref == WeightUnit.KILOGRAM.getCode());
        boolean isCm = (lengthPref == LengthUnit.CENTIMETER.getCode());

        weightPicker.configure(RecordType.WEIGHT, isKg, 0, 10, 0);
        // The height picker uses RecordType.WAIST and the "waist" length preference.
        heightPicker.configure(RecordType.WAIST, isCm, 0, 70, 0);

        ((TextView) findViewById(R.id.tvWeight)).setText(isKg ? R.string.kilogram : R.string.pound);
        ((TextView) findViewById(R.id.tvHeight)).setText(isCm ? R.string.centimeter : R.string.inch);

        Bundle idleBundle = getIntent().getExtras();
        selectedDay.setTimeInMillis(idleBundle.getLong("clicked_day"));
        AppHelper.truncateTime(selectedDay);

        DayRecord dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(selectedDay.getTimeInMillis());
        boolean hasData = false;

        if (dayRecord != null) {
            // Only values above 0.0 count as set, so a stored 0 leaves the picker at its
            // configured value and does not show the delete button.
            if (dayRecord.babyWeight > 0.0) {
                hasData = true;
                weightPicker.setValue(dayRecord.babyWeight);
            }
            if (dayRecord.babyHeight > 0.0) {
                hasData = true;
                heightPicker.setValue(dayRecord.babyHeight);
            }
            if (hasData) deleteButton.setVisibility(View.VISIBLE);
        } else if (dayRecord == null) {
            hasData = false;
            // -1 marks an absent preference, so any stored value, including 0, is prefilled.
            float lastWeight = prefs.getFloat("last_baby_weight", -1);
            if (lastWeight != -1) {
                hasData = true;
                weightPicker.setValue(lastWeight);
            }
            
            float lastHeight = prefs.getFloat("last_baby_height", -1);
            if (lastHeight != -1) {
                hasData = true;
                heightPicker.setValue(lastHeight);
            }
            
            // The message appears when at least one last value was prefilled.
            if (hasData) {
                showMessage(R.string.last_value_set, false);
            }
        }

        // The listeners are kept in fields before being attached to the buttons.
        cancelListener = new BabyInfoCloseListener(this);

        saveListener = new BabyInfoSaveClickListener(this);

        deleteListener = new BabyInfoScreenDeleteClickListener(this);

        saveButton.setOnClickListener(saveListener);
        cancelButton.setOnClickListener(cancelListener);
        deleteButton.setOnClickListener(deleteListener);

        weightDiffSpinner.setOnItemSelectedListener(new BabyWeightStepChangeListener(this));
    }
}
