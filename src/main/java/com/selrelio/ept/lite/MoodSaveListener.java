package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.model.TimeOfDay;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the mood information to the database.
 * 
 */
final class MoodSaveListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewMoodActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    MoodSaveListener(final NewMoodActivity act) {
	activity = act;
    }

    /**
     * Save the entry
     */
    @Override
    public final void onClick(final View view) {
	// Times stay null unless the specific-time option is chosen.
	String startTime = null;
	String endTime = null;

	int selectedTimeOption = activity.timeOptionSpinner.getSelectedItemPosition();
	if (selectedTimeOption == TimeOfDay.SPECIFIC_TIME.getCode()) {
	    // get the start and end times as strings
	    startTime = activity.startTimeInput.getText().toString();
	    endTime = activity.endTimeInput.getText().toString();

	    // A blank start returns before the end is checked, so only one error shows at a time;
	    // nothing is saved and the activity stays open.
	    if (!(AppHelper.isNotBlank(startTime))) {
		// if the start time is empty, show an error and quit
		activity.startTimeInput.setError(activity
			.getString(R.string.times_must_be_fill));
		return;
	    }
	    if (!(AppHelper.isNotBlank(endTime))) {
		// if the end time is empty, show an error and quit
		activity.endTimeInput.setError(activity
			.getString(R.string.times_must_be_fill));
		return;
	    }
	}

	// A moodId of -1 marks a new entry; otherwise moodEntry is the loaded record.
	if (activity.moodId != -1) {
	    // Update the entry with the new information
	    if (selectedTimeOption == TimeOfDay.SPECIFIC_TIME.getCode()) {
		// With any other time option, an existing entry keeps its stored start and end times.
		activity.moodEntry.startTime = startTime;
		activity.moodEntry.endTime = endTime;
	    }
	    activity.moodEntry.moodPos = activity.moodValue;
	    // The spinner position is used directly as the TimeOfDay code, so spinner order must match
	    // the codes.
	    activity.moodEntry.timeType = TimeOfDay
		    .fromCode(selectedTimeOption);

	    DatabaseHolder.getMoodDb(activity.getApplicationContext()).updateMood(
		    activity.moodEntry);
	} else {
	    // Create a new mood record
	    activity.moodEntry = new Mood();

	    // Get the next id for the specified date
	    int moodId = DatabaseHolder.getMoodDb(activity.getApplicationContext())
		    .getNextMoodId(activity.calendar.getTimeInMillis());

	    activity.moodEntry.date = AppHelper.dateToInt(activity.calendar
		    .getTimeInMillis());
	    activity.moodEntry.userId = PrefsUtils.getCurrentUserId(activity
		    .getApplicationContext());
	    // Ids are numbered per date, taken from the selected day.
	    activity.moodEntry.moodId = moodId;
	    if (selectedTimeOption == TimeOfDay.SPECIFIC_TIME.getCode()) {
		activity.moodEntry.startTime = startTime;
		activity.moodEntry.endTime = endTime;
	    }
	    activity.moodEntry.moodPos = activity.moodValue;
	    activity.moodEntry.timeType = TimeOfDay
		    .fromCode(selectedTimeOption);

	    // Save the new mood
	    DatabaseHolder.getMoodDb(activity.getApplicationContext()).insertMood(
		    activity.moodEntry);

	    // Check and see if there is a record for the selected date
	    DayRecord dayRecord = DatabaseHolder.getCalendarDb(
		    activity.getApplicationContext()).getDay(
		    activity.calendar.getTimeInMillis());
	    // Only new moods touch the day record; edits leave it unchanged.
	    if (dayRecord != null) {
		// Set the property and update
		dayRecord.hasMood = true;

		DatabaseHolder.getCalendarDb(activity.getApplicationContext())
			.updateDay(dayRecord);
	    } else {
		// Create a new day record
		dayRecord = new DayRecord();

		dayRecord.date = AppHelper.dateToInt(activity.calendar
			.getTimeInMillis());
		dayRecord.userId = PrefsUtils.getCurrentUserId(activity
			.getApplicationContext());
		dayRecord.hasMood = true;

		// Insert the information
		DatabaseHolder.getCalendarDb(activity.getApplicationContext())
			.insertDay(dayRecord);
	    }
	}

	// Return the clicked day and flag that the day has an icon
	Bundle extras = new Bundle();
	// The caller reads the saved day back, in milliseconds, under "clicked_day".
	extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
	extras.putInt("day_action", 38);
	final Intent data = new Intent();
	data.putExtras(extras);

	SharedPreferences prefs = activity.getSharedPreferences(
		PrefsUtils.getPrefsName(activity.getApplicationContext()),
		Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("had_mood_icon", 1);
	// Store the date of the change
	editor.putLong("mood_changed_day", activity.calendar.getTimeInMillis());
	// commit() writes synchronously, so the flag and day are stored before the activity finishes.
	editor.commit();

	// The result must be set before finish() for the caller to receive it.
	activity.setResult(Activity.RESULT_OK, data);

	activity.finish();
    }

}
