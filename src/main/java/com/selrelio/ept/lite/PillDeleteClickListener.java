/*
 * Handles the Yes button of the pill delete prompt. It closes the dialog, deletes the selected
 * day's entries from the pill/vaccine store, clears hasPill and saves the day record. It then
 * finishes the day screen with an OK result.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class PillDeleteClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final PillIconLongClickListener parent;
	
	PillDeleteClickListener(PillIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
		// Entries are matched by the selected day's time in milliseconds.
		DatabaseHolder.getPillVaccineDb(parent.activity.getApplicationContext()).deletePillVaccinesByDate(parent.activity.selectedDay.getTimeInMillis());
		
		// The flag is cleared before updateDay so the saved calendar row matches the deleted
		// entries.
		parent.activity.dayRecord.hasPill = false;
		DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
		
		Bundle bundle = new Bundle();
		bundle.putInt("day_action", 49);
		bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
		// The icon flag is sent as int 0; setResult precedes finish so these extras reach the
		// caller.
		bundle.putInt("had_pill_or_vaccine_icon", 0);
		Intent result = new Intent();
		result.putExtras(bundle);
		parent.activity.setResult(Activity.RESULT_OK, result);
		parent.activity.finish();
	}
}
