/*
 * On Yes, deletes the day's symptom rows by its milliseconds, then clears hasSymptoms on the
 * activity's dayRecord and saves it, so the calendar record matches the symptom table. It then
 * finishes CalendarDayActivity with RESULT_OK, day_action 18, the day and had_symptoms_icon false.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;

final class SymptomsDeleteConfirmListener implements View.OnClickListener
{
	final SymptomsLongClickListener parent;
	private final AlertDialog dialog;
	
	SymptomsDeleteConfirmListener(SymptomsLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
		DatabaseHolder.getSymptomDb(parent.activity.getApplicationContext()).deleteSymptomsByDate(parent.activity.selectedDay.getTimeInMillis());
		parent.activity.dayRecord.hasSymptoms = false;
		DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
		Bundle bundle = new Bundle();
		bundle.putInt("day_action", 18);
		bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
		bundle.putBoolean("had_symptoms_icon", false);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.finish();
	}
}
