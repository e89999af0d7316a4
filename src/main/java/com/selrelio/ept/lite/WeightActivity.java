/*
 * Edits the weight reading for the day passed as the "clicked_day" millisecond extra. A step
 * spinner and an NPDouble picker are configured for kilograms or pounds according to preferences.
 * The picker is then filled from that day's record if it has a weight, otherwise from the last
 * saved weight. Save, cancel, delete and step listeners all receive this activity, and calendar
 * keeps the edited day after setup.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.model.RecordType;
import com.selrelio.ept.lite.model.WeightUnit;
import com.selrelio.ept.lite.numpicker.NPDouble;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

public class WeightActivity extends CommonActivity {

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.weight, R.string.weight);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		deleteButton = (ImageButton) findViewById(R.id.btnDelete);
		diffSpinner = (IcsSpinner) findViewById(R.id.sWeightDiff);
		diffPicker = (NPDouble) findViewById(R.id.npWeight);
		AppHelper.addAdBanner(this);
		// The steps are offered as strings; WeightStepChangeListener handles a selection.
		String[] weightDiffs = { "0.01", "0.1", "1", "5" };
		DropDownAdapter adapter = new DropDownAdapter(this, this, weightDiffs);
		diffSpinner.setAdapter(adapter);
		SharedPreferences preferences = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		// This is true for kilograms, and also when nothing is stored, because the default is the
		// kilogram code. UnitsOfMeasureActivity stores this same key as a spinner position.
		boolean weightUnit = preferences.getInt("weight", WeightUnit.KILOGRAM.getCode()) == WeightUnit.KILOGRAM.getCode();
		double minw = 50;
		double maxw = 250;
		double initialw = 10;
		diffPicker.configure(RecordType.WEIGHT, weightUnit, minw, maxw, initialw);
		unitLabel.setVisibility(View.VISIBLE);
		unitLabel.setText(weightUnit ? R.string.kilogram : R.string.pound);
		Intent intent = getIntent();
		// Without extras getExtras returns null, so the launching intent must carry them. An
		// absent "clicked_day" reads as 0.
		Bundle bundle = intent.getExtras();
		calendar.setTimeInMillis(bundle.getLong("clicked_day"));
		AppHelper.truncateTime(calendar);
		DayRecord dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());
		// A weight of 0 or below is treated as no entry. The delete button is revealed only for a
		// real entry.
		if (dayRecord !=null && dayRecord.weight > 0) {
			deleteButton.setVisibility(View.VISIBLE);
			diffPicker.setValue(dayRecord.weight);
		} else {
			// -1 is the not-saved marker. When a last weight exists, it prefills the picker and a
			// last-value notice is shown.
			float last = preferences.getFloat("last_weight", -1);
			if (last != -1) {
				diffPicker.setValue(last);
				showMessage(R.string.last_value_set, false);
			} 
		}
		cancelListener = new WeightCloseClickListener(this);
		saveListener = new WeightSaveClickListener(this);
		deleteListener = new WeightDeleteClickListener(this);
		saveButton.setOnClickListener(saveListener);
		cancelButton.setOnClickListener(cancelListener);
		deleteButton.setOnClickListener(deleteListener);
		diffSpinner.setOnItemSelectedListener(new WeightStepChangeListener(this));

	}


	Calendar calendar = Calendar.getInstance();
	NPDouble diffPicker;

	private ImageButton deleteButton;
	private IcsSpinner diffSpinner;

	private ImageButton saveButton;
	private ImageButton cancelButton;
	private View.OnClickListener cancelListener;
	private View.OnClickListener saveListener;
	private View.OnClickListener deleteListener;



}
