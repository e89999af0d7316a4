/*
 * Edits the waist reading for one day, which arrives as a "clicked_day" millisecond extra. A step
 * spinner and an NPDouble picker are set up in the length unit chosen in preferences. The picker
 * is then filled from that day's stored record or, failing that, from the last saved waist. Save,
 * cancel, delete and step-change listeners receive this activity, and calendar keeps the edited
 * day after setup.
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
import com.selrelio.ept.lite.model.LengthUnit;
import com.selrelio.ept.lite.model.RecordType;
import com.selrelio.ept.lite.numpicker.NPDouble;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

public class WaistActivity extends CommonActivity {

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.waist, R.string.waist);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		deleteButton = (ImageButton) findViewById(R.id.btnDelete);
		diffSpinner = (IcsSpinner) findViewById(R.id.sWaistDiff);
		diffPicker = (NPDouble) findViewById(R.id.npWaist);
		AppHelper.addAdBanner(this);
		// The step choices are strings; WaistStepChangeListener receives the selection.
		String[] waistDiffs = { "0.01", "0.1", "1", "5" };
		DropDownAdapter adapter = new DropDownAdapter(this, this, waistDiffs);
		diffSpinner.setAdapter(adapter);
		SharedPreferences preferences = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		// This is true for centimeters, and also when no unit is stored, because the default is
		// the centimeter code.
		boolean lengthUnit = preferences.getInt("waist", LengthUnit.CENTIMETER.getCode()) == LengthUnit.CENTIMETER.getCode();
		double minw = 60;
		double maxw = 300;
		double initialw = 10;
		diffPicker.configure(RecordType.WAIST, lengthUnit, minw, maxw, initialw);
		unitLabel.setVisibility(View.VISIBLE);
		unitLabel.setText(lengthUnit ? R.string.centimeter : R.string.inch);
		Intent intent = getIntent();
		// getExtras is null when the intent carries no extras, so the caller must supply
		// "clicked_day". A missing key reads as 0.
		Bundle bundle = intent.getExtras();
		calendar.setTimeInMillis(bundle.getLong("clicked_day"));
		AppHelper.truncateTime(calendar);
		DayRecord dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());
		// A stored waist of 0 or less counts as no reading. Only an existing reading reveals the
		// delete button.
		if (dayRecord != null && dayRecord.waist > 0) {
			deleteButton.setVisibility(View.VISIBLE);
			diffPicker.setValue(dayRecord.waist);
		} else {
			// -1 marks a missing last value. Only a stored last_waist prefills the picker and
			// shows the last-value message.
			float last = preferences.getFloat("last_waist", -1);
			if (last != -1) {
				diffPicker.setValue(last);
				showMessage(R.string.last_value_set, false);
			}
		}
		cancelListener = new WaistCloseListener(this);
		saveListener = new WaistSaveListener(this);
		deleteListener = new WaistDeleteClickListener(this);
		saveButton.setOnClickListener(saveListener);
		cancelButton.setOnClickListener(cancelListener);
		deleteButton.setOnClickListener(deleteListener);
		diffSpinner.setOnItemSelectedListener(new WaistStepChangeListener(this));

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
