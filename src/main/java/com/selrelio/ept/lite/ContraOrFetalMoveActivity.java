/*
 * Lists the contraction or fetal-movement entries of one day and keeps the calendar's day record
 * and two preference keys in step when they change. loadEntries does each refresh. On first load
 * it takes the day from the launching intent. After a result with data it reuses the current day,
 * stores the new count and clears the day's contraction flag when no entries remain. onBackPressed
 * returns the day and count to the caller when the had_contra_or_fm_icon preference holds a value.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

public class ContraOrFetalMoveActivity extends CommonActivity {

	private ListView listView;
	private ImageButton newButton;
	private ContraOrFetalMoveNotesAdapter adapter;
	private ImageButton cancelButton;

	Calendar selectedDay = Calendar.getInstance();
	/**
	 * Entries found for selectedDay, replaced by every loadEntries call.
	 */
	List entries;

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.contra_or_fetal_move, R.string.contra_or_fm);

		listView = (ListView) findViewById(R.id.lvContractions);
		listView.setEmptyView(findViewById(R.id.tvEmptyList));
		newButton = (ImageButton) findViewById(R.id.btnNew);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		loadEntries(false);

		listView.setOnItemLongClickListener(new ContraOrFetalMoveLongClickListener(this));

		newButton.setOnClickListener(new ContraOrFetalMoveAddListener(this));

		cancelButton.setOnClickListener(new ContraOrFetalMoveDoneListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 46: {
				if (data != null) {
					// A result with data under request code 46 reloads the list as a user change
					// and keeps the current day.
					loadEntries(true);
				}
				break;
			}
		}
	}

	void loadEntries(boolean changedByUser) {
		AppHelper.addAdBanner(this);

		// Only the first load reads the day from the intent. A reload keeps selectedDay as it is.
		if (!changedByUser) {
			Bundle bundle = getIntent().getExtras();
			long clickedDay = bundle.getLong("clicked_day");
			selectedDay.setTimeInMillis(clickedDay);
			// The day is truncated once here, and both this lookup and later reloads use that
			// value.
			AppHelper.truncateTime(selectedDay);
		}
		entries = DatabaseHolder.getContraFetalMoveDb(getApplicationContext()).findAllByDate(selectedDay.getTimeInMillis());

		if (changedByUser) {
			SharedPreferences preferences = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The count and day are saved with commit, which writes synchronously, so
			// onBackPressed can read them right away.
			editor.putInt("had_contra_or_fm_icon", entries.size());
			editor.putLong("contra_or_fm_changed_day", selectedDay.getTimeInMillis());
			editor.commit();

			// No entries left: clear the contraction flag of the day record
			if (entries.size() <= 0) {
				DayRecord newRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(selectedDay.getTimeInMillis());
				if (newRecord != null) {
					newRecord.hasContractions = false;
					DatabaseHolder.getCalendarDb(getApplicationContext()).updateDay(newRecord);
				} else {
					// With no record for the day, one is inserted for the current user with the
					// flag already false.
					newRecord = new DayRecord();

					int ownerId = PrefsUtils.getCurrentUserId(getApplicationContext());
					newRecord.userId = ownerId;
					newRecord.date = AppHelper.dateToInt(selectedDay.getTimeInMillis());
					newRecord.hasContractions = false;
					DatabaseHolder.getCalendarDb(getApplicationContext()).insertDay(newRecord);
				}
			}
		}
		// The new button's background and image depend on whether the day has any entries.
		if (entries.size() > 0) {
			newButton.setBackgroundResource(R.drawable.tema_ortak_pressed_img);
			newButton.setImageResource(R.drawable.tema_ortak_menu_pro);
		} else {
			newButton.setBackgroundResource(R.drawable.tema_ortak);
			newButton.setImageResource(R.drawable.alt_new28);
		}
		adapter = new ContraOrFetalMoveNotesAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		SharedPreferences preferences = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		int hadContraORFMIcon = preferences.getInt("had_contra_or_fm_icon", -1);

		// -1 means no count has been stored, so the activity closes without setting a result.
		if (hadContraORFMIcon == -1) {
			finish();
		} else {
			Bundle bundle = new Bundle();
			// The result names action 47 and carries the day and the current entry count.
			bundle.putInt("day_action", 47);
			bundle.putLong("clicked_day", selectedDay.getTimeInMillis());
			bundle.putInt("had_contra_or_fm_icon", entries.size());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
