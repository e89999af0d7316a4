/*
 * Runs the form for adding or editing one contraction or fetal-movement entry on a calendar day.
 * setupViews binds the views and reads clicked_day and an optional contra_or_fm_id from the
 * intent. When findMove returns an entry, setupViews copies it into the form and shows the delete
 * button. Every click, time-set and chronometer listener is built with this activity and can reach
 * its package-private fields. Dialog ids 0 and 1 build time pickers seeded from the start and end
 * fields, and onDestroy stops the chronometer.
 */
package com.selrelio.ept.lite;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;

import java.util.Calendar;

public class NewContraOrFetalMoveActivity extends CommonActivity {

	IcsSpinner optionSpinner;
	long startMillis, endMillis;
	Calendar pastTime;
	EditText startTimeInput;
	EditText endTimeInput;
	ClearableEditText noteInput;
	ContraFetalMove contraMove;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Stays -1 for a new entry: when there are no extras, or when the contra_or_fm_id extra is
	 * absent, because getInt then returns its -1 fallback.
	 */
	int moveId = -1;

	Chronometer passChronometer;
	private TimePickerDialog.OnTimeSetListener startTimeListener;
	private TimePickerDialog.OnTimeSetListener endTimeListener;

	private Button changeStartButton;
	private Button changeEndButton;
	private ImageButton saveButton;
	private ImageButton deleteButton;
	ImageButton startStopButton;
	private ImageButton cancelButton;

	boolean timerRunning = false;
	TextView passTimeText;

	// Left-pads a number to two digits
	static String padTwoDigits(long value) {
		// Only one-character strings are padded, so 7 gives "07" while 12, 123 and -5 come back
		// unchanged.
		String text = String.valueOf(value);
		return text.length() == 1 ? "0" + text : text;
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.new_contra_or_fetal_move, R.string.new_contra_or_fm);

		noteInput = (ClearableEditText) findViewById(R.id.etNote);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		deleteButton = (ImageButton) findViewById(R.id.btnDelete);
		startStopButton = (ImageButton) findViewById(R.id.btnStartStop);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		passTimeText = (TextView) findViewById(R.id.tvPassTime);
		Typeface font = Typeface.createFromAsset(getAssets(), "DS-DIGIB.TTF");
		passTimeText.setTypeface(font);
		startTimeInput = (EditText) findViewById(R.id.etStartTime);
		endTimeInput = (EditText) findViewById(R.id.etEndTime);
		changeStartButton = (Button) findViewById(R.id.btnChangeStartTime);
		changeEndButton = (Button) findViewById(R.id.btnChangeEndTime);
		passChronometer = (Chronometer) findViewById(R.id.chPassTime);
		optionSpinner = (IcsSpinner) findViewById(R.id.sCfm);
		DropDownAdapter adapter = new DropDownAdapter(this, this, getResources().getStringArray(
				R.array.array_contra_or_fm));
		optionSpinner.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The day comes from clicked_day and passes through AppHelper.truncateTime before it
			// keys the findMove lookup.
			calendar.setTimeInMillis(extras.getLong("clicked_day"));
			AppHelper.truncateTime(calendar);

			moveId = extras.getInt("contra_or_fm_id", -1);
			if (moveId != -1) {
				contraMove = DatabaseHolder.getContraFetalMoveDb(this.getApplicationContext()).findMove(
						calendar.getTimeInMillis(), moveId);
				if (contraMove != null) {
					startTimeInput.setText(contraMove.startTime);
					endTimeInput.setText(contraMove.endTime);
					if (contraMove.note != null) {
						noteInput.append(contraMove.note);
					}

					// The stored type code is used directly as the spinner position, so it must
					// follow the order of array_contra_or_fm.
					optionSpinner.setSelection(contraMove.type.getCode());
					passTimeText.setText(contraMove.pastTime);

					// The delete button is made visible only when an existing entry was found; a
					// new entry keeps the visibility set in the layout.
					deleteButton.setVisibility(View.VISIBLE);
				}
			}

			// Focus moves to the type spinner only when the intent carried extras.
			optionSpinner.requestFocus();

		}

		deleteButton.setOnClickListener(new ContraDeleteClickListener(this));
		changeStartButton.setOnClickListener(new ContraStartTimeClickListener(this));
		changeEndButton.setOnClickListener(new ContraEndTimeClickListener(this));
		// Both time-set listeners are kept in fields because onCreateDialog hands them to the
		// pickers it builds.
		startTimeListener = new ContraStartTimeSetListener(this);
		endTimeListener = new ContraEndTimeSetListener(this);

		passChronometer.setOnChronometerTickListener(new ContraTimerTickListener(this));
		startStopButton.setOnClickListener(new ContraTimerToggleListener(this));

		saveButton.setOnClickListener(new ContraOrFetalMoveSaveListener(this));
		cancelButton.setOnClickListener(new ContraOrFetalMoveCancelListener(this));
	}

	/**
	 * Id 0 pairs the start field with startTimeListener, and id 1 pairs the end field with
	 * endTimeListener. Each picker opens on the current time unless its field holds text that
	 * parses as "H:M".
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		Calendar cal;
		String timeInput;
		int hour;
		int minute;
		switch (id) {
		case 0:
			cal = Calendar.getInstance();
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			timeInput = startTimeInput.getText().toString();
			if (AppHelper.isNotBlank(timeInput)) {
				// Parse failures are swallowed and keep the defaults. For "9", the hour becomes 9
				// before time[1] throws, so only the minute stays current; "ab:cd" keeps both
				// values current.
				try {
					String[] time = timeInput.split(":");
					hour = Integer.parseInt(time[0]);
					minute = Integer.parseInt(time[1]);
				} catch (Exception e) {
				}
			}
			// The last argument true asks for a 24-hour picker.
			dialog = new TimePickerDialog(this, startTimeListener, hour, minute, true);

			break;
		case 1:
			cal = Calendar.getInstance();
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			timeInput = endTimeInput.getText().toString();
			if (AppHelper.isNotBlank(timeInput)) {
				try {
					String[] time = timeInput.split(":");
					hour = Integer.parseInt(time[0]);
					minute = Integer.parseInt(time[1]);
				} catch (Exception e) {
				}
			}
			dialog = new TimePickerDialog(this, endTimeListener, hour, minute, true);
			break;
		default:
			// Any other id produces no dialog.
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy before setupViews assigned the view. Stopping ends the
		// tick callbacks.
		if (passChronometer != null) {
			passChronometer.stop();
		}
	}

}
