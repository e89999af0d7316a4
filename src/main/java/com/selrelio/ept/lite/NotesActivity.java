/*
 * Lists the notes of one calendar day and hands the note count back to its caller on back.
 * loadNotes reads clicked_day, fetches the day's notes, styles the new-note button by whether any
 * exist and rebuilds NotesAdapter. setupViews and a result for request code 39 call it without the
 * empty check, while reloadNotes runs it with the check. onBackPressed returns a result only when
 * the had_note_icon preference is set.
 */
package com.selrelio.ept.lite;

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

public class NotesActivity extends CommonActivity {

	List notes;
	Calendar calendar = Calendar.getInstance();

	private ListView listView;
	private NotesAdapter noteAdapter;

	private ImageButton newNoteButton;
	private ImageButton cancelButton;

	/**
	 * The intent must carry extras, because getExtras is used without a null check. Each call also
	 * adds the ad banner and creates a fresh adapter.
	 */
	private void loadNotes(boolean checkEmpty) {
		AppHelper.addAdBanner(this);
		Bundle extras = this.getIntent().getExtras();
		calendar.setTimeInMillis(extras.getLong("clicked_day"));
		AppHelper.truncateTime(calendar);

		notes = DatabaseHolder.getNoteDb(this.getApplicationContext()).getNotes(calendar.getTimeInMillis());

		// This runs only on reloads with checkEmpty set. When the day has no notes left, its day
		// record loses its note flag, and one is inserted first if the day has none.
		if (checkEmpty && notes.size() <= 0) {
			DayRecord dayRecord = DatabaseHolder.getCalendarDb(this.getApplicationContext()).getDay(
					calendar.getTimeInMillis());
			if (dayRecord != null) {
				dayRecord.hasNote = false;
				DatabaseHolder.getCalendarDb(this.getApplicationContext()).updateDay(dayRecord);
			} else {
				dayRecord = new DayRecord();
				dayRecord.userId = PrefsUtils.getCurrentUserId(this.getApplicationContext());
				dayRecord.date = AppHelper.dateToInt(calendar.getTimeInMillis());
				dayRecord.hasNote = false;
				DatabaseHolder.getCalendarDb(this.getApplicationContext()).insertDay(dayRecord);
			}
		}

		// A day with notes gets the pressed background and menu icon, and an empty day gets the
		// plain background and new-note icon.
		if (notes.size() > 0) {
			newNoteButton.setBackgroundResource(R.drawable.tema_ortak_pressed_img);
			newNoteButton.setImageResource(R.drawable.tema_ortak_menu_pro);
		} else {
			newNoteButton.setBackgroundResource(R.drawable.tema_ortak);
			newNoteButton.setImageResource(R.drawable.alt_new28);
		}

		noteAdapter = new NotesAdapter(this);
		listView.setAdapter(noteAdapter);
	}

	// Reloads the notes and updates the day record when none are left
	static void reloadNotes(NotesActivity activity) {
		activity.loadNotes(true);
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.notes, R.string.notes);

		listView = (ListView) findViewById(R.id.lvNotes);
		listView.setEmptyView(findViewById(R.id.tvEmptyList));
		newNoteButton = (ImageButton) findViewById(R.id.btnNewNote);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		loadNotes(false);

		listView.setOnItemLongClickListener(new NoteLongClickListener(this));
		newNoteButton.setOnClickListener(new AddNoteClickListener(this));
		cancelButton.setOnClickListener(new NotesDoneClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 39:
			// Reloads only when the result carries data, and skips the empty check.
			if (data != null) {
				loadNotes(false);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		SharedPreferences prefs = this.getSharedPreferences(PrefsUtils.getPrefsName(this.getApplicationContext()),
				MODE_PRIVATE);
		int hasNote = prefs.getInt("had_note_icon", -1);

		// -1 means the preference was never set, so the activity finishes without a result.
		if (hasNote == -1) {
			finish();
		} else {

			Bundle b = new Bundle();
			b.putInt("day_action", 0);
			b.putLong("clicked_day", calendar.getTimeInMillis());
			// Carries the current count, so three notes send 3; day_action is always 0 here.
			b.putInt("had_note_icon", notes.size());
			Intent returnIntent = new Intent();
			returnIntent.putExtras(b);
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

}
