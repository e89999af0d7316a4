/*
 * Shows a single note editor for a calendar day. When clicked_day and a note_id are passed and
 * getNote finds that note, its text is appended to the field, and the save and cancel listeners
 * receive this activity.
 */
package com.selrelio.ept.lite;

import android.os.Bundle;
import android.widget.ImageButton;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.Note;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;

import java.util.Calendar;

public class NewNoteActivity extends CommonActivity {

	ClearableEditText noteInput;
	Note noteRecord;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Marks a new note with -1, which getInt returns when the note_id extra is absent.
	 */
	int noteId = -1;

	private ImageButton saveButton;
	private ImageButton cancelButton;

	// Left-pads a number to two digits
	static String padTwoDigits(int value) {
		String text = String.valueOf(value);
		return text.length() == 1 ? "0" + text : text;
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.new_note, R.string.note);

		noteInput = (ClearableEditText) findViewById(R.id.etNote);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			calendar.setTimeInMillis(extras.getLong("clicked_day"));
			AppHelper.truncateTime(calendar);

			noteId = extras.getInt("note_id", -1);
			if (noteId != -1) {
				noteRecord = DatabaseHolder.getNoteDb(this.getApplicationContext()).getNote(
						calendar.getTimeInMillis(), noteId);
				if (noteRecord != null) {
					// A record whose note is null leaves the field empty.
					if (noteRecord.note != null) {
						noteInput.append(noteRecord.note);
					}
				}
			}
		}

		saveButton.setOnClickListener(new NoteSaveListener(this));
		cancelButton.setOnClickListener(new NoteCancelListener(this));
	}

}
