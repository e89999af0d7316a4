package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.model.ObservationType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the information sent in the activity to the database.
 * 
 */
final class ContraOrFetalMoveSaveListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraOrFetalMoveSaveListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Writes the entry, flags the day record, stores the change in preferences and returns the day
     * to the caller.
     */
    @Override
    public final void onClick(final View view) {
	int selectedObservationOption =
		activity.optionSpinner.getSelectedItemPosition();
	String pastTime = activity.passTimeText.getText().toString();
	String startTime = activity.startTimeInput.getText().toString();
	String endTime = activity.endTimeInput.getText().toString();
	String note = activity.noteInput.getText().toString();

	// A moveId of -1 marks a new entry; otherwise contraMove is the loaded record and its fields
	// are overwritten below.
	if (activity.moveId == -1) {
	    // this is a new entry
	    activity.contraMove = new ContraFetalMove();
	}

	activity.contraMove.userId =
		PrefsUtils.getCurrentUserId(activity.getApplicationContext());
	activity.contraMove.date =
		AppHelper.dateToInt(activity.calendar.getTimeInMillis());
	// The spinner position is used directly as the type code, so spinner order must match the
	// codes.
	activity.contraMove.type =
		ObservationType.fromCode(selectedObservationOption);
	activity.contraMove.startTime = startTime;
	activity.contraMove.endTime = endTime;
	activity.contraMove.pastTime = pastTime;
	activity.contraMove.note = note;

	if (activity.moveId != -1) {// there is an id, and it is an update
	    DatabaseHolder.getContraFetalMoveDb(
		    activity.getApplicationContext()).update(activity.contraMove);
	} else {
	    // This is not an update; it is a new entry

	    // Get the next sequential id for the date
	    int contractionId =
		    DatabaseHolder.getContraFetalMoveDb(
			    activity.getApplicationContext()).nextContractionId(
			    activity.calendar.getTimeInMillis());
	    // Only new entries get an id, numbered per date; an update keeps its existing
	    // contractionId.
	    activity.contraMove.contractionId = contractionId;

	    // Save the new entry
	    DatabaseHolder.getContraFetalMoveDb(
		    activity.getApplicationContext()).insert(activity.contraMove);
	}

	// This runs for updates as well as new entries, so the day is flagged either way.
	DayRecord dayRecord =
		DatabaseHolder.getCalendarDb(activity.getApplicationContext())
			.getDay(activity.calendar.getTimeInMillis());
	if (dayRecord != null) {
	    dayRecord.hasContractions = true;
	    DatabaseHolder.getCalendarDb(activity.getApplicationContext())
		    .updateDay(dayRecord);
	} else {
	    dayRecord = new DayRecord();
	    dayRecord.userId =
		    PrefsUtils.getCurrentUserId(activity.getApplicationContext());
	    dayRecord.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
	    dayRecord.hasContractions = true;
	    DatabaseHolder.getCalendarDb(activity.getApplicationContext())
		    .insertDay(dayRecord);
	}

	// Return the clicked day and flag that the day has an icon
	Bundle extras = new Bundle();
	// The caller reads the saved day back, in milliseconds, under "clicked_day".
	extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
	final Intent data = new Intent();
	data.putExtras(extras);

	SharedPreferences prefs =
		activity.getSharedPreferences(
			PrefsUtils.getPrefsName(activity.getApplicationContext()),
			Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("had_contra_or_fm_icon", 1);
	// Store the date of the change
	editor.putLong("contra_or_fm_changed_day",
		activity.calendar.getTimeInMillis());
	// commit() writes synchronously, so the flag and day are stored before the activity finishes.
	editor.commit();

	// The result must be set before finish() for the caller to receive it.
	activity.setResult(Activity.RESULT_OK, data);

	activity.finish();
    }

}
