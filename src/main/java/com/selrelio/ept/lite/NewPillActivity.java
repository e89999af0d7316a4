/*
 * Runs the form for adding or editing a pill or vaccine entry on a calendar day. setupViews fills
 * the type and times-ago spinners from string arrays. When clicked_day and an id are passed and
 * getPillVaccine finds the record, it copies the subject, time, name, times-ago position and type
 * into the form. Dialog id 0 builds one time picker whose default is the current time shifted by
 * the Interval matching the times-ago spinner. onPrepareDialog reapplies that default each time
 * the picker is shown while the time field is blank.
 */
package com.selrelio.ept.lite;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.model.Interval;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewPillActivity extends CommonActivity {

	IcsSpinner typeSpinner;
	IcsSpinner timesAgoSpinner;
	ClearableEditText subjectInput;
	ClearableEditText timeInput;
	ClearableEditText nameInput;
	Calendar calendar = Calendar.getInstance();
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
	PillVaccine pillRecord;

	private TimePickerDialog.OnTimeSetListener timeSetListener;
	private ImageButton saveButton;
	private Button changeTimeButton;
	private ImageButton cancelButton;

	// Left-pads a number to two digits
	static String padTwoDigits(int value) {
		String text = String.valueOf(value);
		// Only one-character strings are padded, so 3 gives "03" and 45 stays "45".
		return text.length() == 1 ? "0" + text : text;
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.new_pill_and_vaccine, R.string.pill_vaccine);

		subjectInput = (ClearableEditText) findViewById(R.id.etSubject);
		timeInput = (ClearableEditText) findViewById(R.id.etTime);
		typeSpinner = (IcsSpinner) findViewById(R.id.sPillOrVaccine);
		nameInput = (ClearableEditText) findViewById(R.id.etName);
		timesAgoSpinner = (IcsSpinner) findViewById(R.id.sTimesAgo);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		changeTimeButton = (Button) findViewById(R.id.btnChangeTime);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		DropDownAdapter adapter = new DropDownAdapter(this, this, getResources().getStringArray(
				R.array.array_pill_vaccine));
		typeSpinner.setAdapter(adapter);

		DropDownAdapter timesAdapter = new DropDownAdapter(this, this, getResources().getStringArray(
				R.array.times_ago));
		timesAgoSpinner.setAdapter(timesAdapter);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			calendar.setTimeInMillis(extras.getLong("clicked_day"));
			AppHelper.truncateTime(calendar);

			int pillId = extras.getInt("pill_and_vacc\u0131ne_id", -1);
			if (pillId != -1) {
				pillRecord = DatabaseHolder.getPillVaccineDb(this.getApplicationContext()).getPillVaccine(
						calendar.getTimeInMillis(), pillId);
				if (pillRecord != null) {
					subjectInput.append(pillRecord.subject);
					timeInput.setText(pillRecord.time);
					nameInput.setText(pillRecord.name);
					// The stored timeAgo is the spinner position.
					timesAgoSpinner.setSelection(pillRecord.timeAgo);
					// The type code is used as the spinner position, so it must follow the order
					// of array_pill_vaccine.
					typeSpinner.setSelection(pillRecord.type.getCode());
				}
			}
		}

		// Kept in a field because onCreateDialog passes it to the picker it builds.
		timeSetListener = new PillTimeSetListener(this);

		saveButton.setOnClickListener(new SavePillClickListener(this));
		cancelButton.setOnClickListener(new FinishPillClickListener(this));
		changeTimeButton.setOnClickListener(new PillChangeTimeClickListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			Calendar currentCal = Calendar.getInstance();
			// The spinner position is resolved with Interval.fromCode. A null result leaves the
			// current time unshifted; otherwise Calendar.add applies the amount in the unit from
			// getUnitCode, so a negative amount moves the time back.
			Interval selectedAgo = Interval.fromCode(timesAgoSpinner.getSelectedItemPosition());
			if (selectedAgo != null) {
				currentCal.add(selectedAgo.getUnitCode(), selectedAgo.getAmount());
			}
			int hour = currentCal.get(Calendar.HOUR_OF_DAY);
			int minute = currentCal.get(Calendar.MINUTE);
			String timeInputText = timeInput.getText().toString();
			// A typed "H:M" time wins over the shifted default. "9" sets only the hour, and text
			// that fails to parse keeps the default.
			if (AppHelper.isNotBlank(timeInputText)) {
				try {
					String[] time = timeInputText.split(":");
					hour = Integer.parseInt(time[0]);
					minute = Integer.parseInt(time[1]);
				} catch (Exception e) {
				}
			}
			dialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
			break;
		default:
			// Any other id produces no dialog.
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Managed dialogs are created once per id, but this runs before every show, so the default
	 * follows the times-ago spinner even after the picker was first built.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// When the field has text, the picker keeps the time it already holds.
			if (!AppHelper.isNotBlank(timeInput.getText().toString())) {
				Calendar currentCal = Calendar.getInstance();
				Interval selectedAgo = Interval.fromCode(timesAgoSpinner.getSelectedItemPosition());
				if (selectedAgo != null) {
					currentCal.add(selectedAgo.getUnitCode(), selectedAgo.getAmount());
				}
				int hour = currentCal.get(Calendar.HOUR_OF_DAY);
				int minute = currentCal.get(Calendar.MINUTE);
				TimePickerDialog timeDialog = (TimePickerDialog) dialog;
				timeDialog.updateTime(hour, minute);
			}
			break;
		}
	}
}
