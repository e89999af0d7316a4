/*
 * Handles the Yes button of the mood delete prompt. It closes the dialog, deletes the selected
 * day's moods from the mood store, clears hasMood and saves the day record. It then finishes the
 * day screen with an OK result.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class MoodDeleteClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final MoodIconLongClickListener parent;
	
	MoodDeleteClickListener(MoodIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
		// Moods are deleted by the selected day's time in milliseconds.
		DatabaseHolder.getMoodDb(parent.activity.getApplicationContext()).deleteMoodsByDate(parent.activity.selectedDay.getTimeInMillis());
		
		// Clearing the flag before updateDay keeps the saved calendar row in line with the deleted
		// moods.
		parent.activity.dayRecord.hasMood = false;
		DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
		
		Bundle bundle = new Bundle();
		bundle.putInt("day_action", 38);
		bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
		// The icon flag is sent as int 0; setResult precedes finish so these extras reach the
		// caller.
		bundle.putInt("had_mood_icon", 0);
		Intent result = new Intent();
		result.putExtras(bundle);
		parent.activity.setResult(Activity.RESULT_OK, result);
		parent.activity.finish();
	}
}
