/*
 * Saves the note typed in the host activity for the day held in its calendar, then returns that
 * day to the calling screen. A noteId other than -1 updates the loaded noteRecord; otherwise a new
 * note gets the next id for that date, and the day's calendar record is flagged as having a note,
 * or created if missing. Shared preferences then record the note icon flag and the changed day
 * before the result is set and the activity finishes.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Note;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

/**
 * Saves the note information to the database.
 * 
 */
final class NoteSaveListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewNoteActivity activity;

    /**
     * Creates a reference to the host activity.
     * 
     * @param act the host activity
     */
    NoteSaveListener(final NewNoteActivity act) {
	activity = act;
    }

    /**
     * Saves the record when the save button is clicked
     */
    @Override
    public final void onClick(final View view) {
	String note = activity.noteInput.getText().toString();

	// Blank text writes nothing and keeps the activity open, with only an error shown on the
	// input.
	if (AppHelper.isNotBlank(note)) {
	    // The time stamp comes from the device clock at save time, not from the selected day, and
	    // is built as hours, a colon, then minutes, each passed through padTwoDigits.
	    Calendar cal = Calendar.getInstance();
	    int minutes = cal.get(Calendar.MINUTE);
	    int hours = cal.get(Calendar.HOUR_OF_DAY);

	    // An existing note changes only its text and update time, so the day record is left
	    // untouched on this path.
	    if (activity.noteId != -1) {
		// The record exists... update
		activity.noteRecord.note = note;
		activity.noteRecord.updateTime =
			new StringBuilder(
				String.valueOf(NewNoteActivity
					.padTwoDigits(hours))).append(":")
				.append(NewNoteActivity.padTwoDigits(minutes))
				.toString();

		DatabaseHolder.getNoteDb(activity.getApplicationContext())
			.updateNote(activity.noteRecord);
	    } else {
		// This is a new record
		activity.noteRecord = new Note();

		// The id is sequential per date, read for the selected day before the insert below.
		int noteId =
			DatabaseHolder
				.getNoteDb(activity.getApplicationContext())
				.getNextNoteId(activity.calendar.getTimeInMillis());

		activity.noteRecord.date = AppHelper.dateToInt(activity.calendar
			.getTimeInMillis());
		activity.noteRecord.userId =
			PrefsUtils.getCurrentUserId(activity.getApplicationContext());
		activity.noteRecord.noteId = noteId;
		activity.noteRecord.note = note;
		activity.noteRecord.creationTime =
			new StringBuilder(
				String.valueOf(NewNoteActivity
					.padTwoDigits(hours)))
				.append(":")
				.append(NewNoteActivity.padTwoDigits(minutes))
				.toString();

		DatabaseHolder.getNoteDb(activity.getApplicationContext())
			.insertNote(activity.noteRecord);

		// Only a new note reaches this check, setting hasNote on an existing day or inserting a
		// new day record.
		DayRecord dayRecord =
			DatabaseHolder.getCalendarDb(
				activity.getApplicationContext()).getDay(
				activity.calendar.getTimeInMillis());
		if (dayRecord != null) {
		    dayRecord.hasNote = true;
		    DatabaseHolder.getCalendarDb(
			    activity.getApplicationContext()).updateDay(dayRecord);
		} else {
		    dayRecord = new DayRecord();
		    dayRecord.userId =
			    PrefsUtils.getCurrentUserId(activity.getApplicationContext());
		    dayRecord.date = AppHelper.dateToInt(activity.calendar
			    .getTimeInMillis());
		    dayRecord.hasNote = true;
		    DatabaseHolder.getCalendarDb(
			    activity.getApplicationContext()).insertDay(dayRecord);
		}
	    }

	    // Return the clicked day and flag that the day has an icon
	    Bundle extras = new Bundle();
	    extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
	    final Intent data = new Intent();
	    data.putExtras(extras);

	    SharedPreferences prefs =
		    activity.getSharedPreferences(PrefsUtils
			    .getPrefsName(activity.getApplicationContext()),
			    Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("had_note_icon", 1);
	    // Store the date of the change
	    editor.putLong("note_changed_day",
		    activity.calendar.getTimeInMillis());
	    // commit writes synchronously, so the flags are stored before the activity closes.
	    editor.commit();

	    // The result is set before finish so the caller receives RESULT_OK together with
	    // clicked_day.
	    activity.setResult(Activity.RESULT_OK, data);

	    activity.finish();
	} else {
	    // Show an error if no information was added
	    activity.noteInput.setError(activity.getString(R.string.required));
	}
    }

}
