/*
 * Runs the form for adding or editing a mood entry on a calendar day. setupViews reads clicked_day
 * and an optional mood_id from the intent. When getMood finds that entry, it restores the chosen
 * mood position, the time-of-day option and, only for a specific time, the start and end times. It
 * then builds moodItems from every custom mood in the database, attaches MoodGridAdapter and wires
 * listeners that are each built with this activity. Dialog ids 0 and 1 open 24-hour time pickers
 * seeded from the start and end fields.
 */
package com.selrelio.ept.lite;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.model.TimeOfDay;
import com.selrelio.ept.lite.utils.AppHelper;

import java.util.Calendar;
import java.util.List;

public class NewMoodActivity extends CommonActivity {

	MoodItem[] moodItems;
	/**
	 * Starts at -1, but setupViews sets it to 0 before any lookup, so a new entry starts on
	 * position 0 and an edited one on its stored moodPos.
	 */
	int moodValue = -1;
	IcsSpinner timeOptionSpinner;
	Calendar calendar = Calendar.getInstance();
	LinearLayout customTimeLayout;
	EditText startTimeInput;
	EditText endTimeInput;
	Mood moodEntry;
	/**
	 * Marks a new entry with -1, which stays when the mood_id extra is absent.
	 */
	int moodId = -1;

	private ListView moodList;
	private ImageButton saveButton;
	private ImageButton cancelButton;
	private MoodGridAdapter moodAdapter;

	private TimePickerDialog.OnTimeSetListener startTimeListener;
	private TimePickerDialog.OnTimeSetListener endTimeListener;

	private Button changeStartButton;
	private Button changeEndButton;

	// Left-pads a number to two digits
	static String padTwoDigits(int value) {
		// Only one-character strings are padded, so 5 gives "05" and 10 stays "10".
		String text = String.valueOf(value);
		return text.length() == 1 ? "0" + text : text;
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.new_mood, R.string.mood);

		moodList = (ListView) findViewById(R.id.lvMood);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		timeOptionSpinner = (IcsSpinner) findViewById(R.id.sMoodTime);
		customTimeLayout = (LinearLayout) findViewById(R.id.lyMoodTime);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		startTimeInput = (EditText) findViewById(R.id.etStartTime);
		endTimeInput = (EditText) findViewById(R.id.etEndTime);
		changeStartButton = (Button) findViewById(R.id.btnChangeStartTime);
		changeEndButton = (Button) findViewById(R.id.btnChangeEndTime);

		DropDownAdapter adapter = new DropDownAdapter(this, this, getResources().getStringArray(
				R.array.mood_time_options));
		timeOptionSpinner.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		moodValue = 0;
		if (extras != null) {
			calendar.setTimeInMillis(extras.getLong("clicked_day"));
			AppHelper.truncateTime(calendar);

			moodId = extras.getInt("mood_id", -1);
			if (moodId != -1) {
				moodEntry = DatabaseHolder.getMoodDb(this.getApplicationContext()).getMood(
						calendar.getTimeInMillis(), moodId);
				if (moodEntry != null) {
					moodValue = moodEntry.moodPos;
					// The stored time type code doubles as the spinner position, so it must follow
					// the order of mood_time_options.
					timeOptionSpinner.setSelection((moodEntry.timeType.getCode()));
					// Start and end times are copied only for SPECIFIC_TIME; any other option
					// leaves both fields as the layout has them.
					if (moodEntry.timeType.getCode() == TimeOfDay.SPECIFIC_TIME.getCode()) {
						startTimeInput.setText(moodEntry.startTime);
						endTimeInput.setText(moodEntry.endTime);
					}
				}
			}
		}

		// Prepare an icon adapter showing icons and their names
		List moods = DatabaseHolder.getCustomMoodDb(this.getApplicationContext()).findAll();
		// Builds one MoodItem per custom mood in findAll order; with no custom moods, the array is
		// empty.
		int moodsCount = moods.size();
		moodItems = new MoodItem[moodsCount];
		for (int i = 0; i < moodsCount; i++) {
			CustomMood dbMood = (CustomMood) moods.get(i);
			moodItems[i] = new MoodItem(this);
			moodItems[i].label = dbMood.name;
			// dbMood.icon is an index into CustomMoodNewActivity.moodIcons and must lie within
			// that array's bounds.
			moodItems[i].iconRes = CustomMoodNewActivity.moodIcons[dbMood.icon];
		}
		// moodItems is complete before the adapter is created with this activity and set on the
		// list.
		moodAdapter = new MoodGridAdapter(this);
		moodList.setAdapter(moodAdapter);

		startTimeListener = new MoodStartTimeSetListener(this);
		endTimeListener = new MoodEndTimeSetListener(this);

		changeStartButton.setOnClickListener(new MoodStartTimeClickListener(this));
		changeEndButton.setOnClickListener(new MoodEndTimeClickListener(this));

		moodList.setOnItemClickListener(new MoodItemClickListener(this));

		saveButton.setOnClickListener(new MoodSaveListener(this));
		cancelButton.setOnClickListener(new MoodCancelListener(this));
		timeOptionSpinner.setOnItemSelectedListener(new MoodVisibilityListener(this));

	}

	/**
	 * Id 0 seeds from the start field and id 1 from the end field. A blank or unparseable field
	 * keeps the current hour and minute, while "9" replaces only the hour before time[1] throws.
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
				try {
					String[] time = timeInput.split(":");
					hour = Integer.parseInt(time[0]);
					minute = Integer.parseInt(time[1]);
				} catch (Exception e) {
				}
			}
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

}
