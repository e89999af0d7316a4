/*
 * Handles the Yes button of the love delete prompt. It closes the dialog, sets the day's love
 * value to 0, saves the record through the calendar store and finishes the day screen with an OK
 * result.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class LoveDeleteClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final LoveIconLongClickListener parent;
	
	LoveDeleteClickListener(LoveIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
		// With no dayRecord, only the dialog closes; nothing is saved and the screen remains open.
		if (parent.activity.dayRecord != null) {
			parent.activity.dayRecord.love = 0;
			DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
			
			Bundle bundle = new Bundle();
			bundle.putInt("day_action", 8);
			bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
			// The icon flag goes back as int 0, and setResult runs before finish so the caller
			// gets these extras.
			bundle.putInt("had_love_icon_int", 0);
			Intent result = new Intent();
			result.putExtras(bundle);
			parent.activity.setResult(Activity.RESULT_OK, result);
			parent.activity.finish();
		}
	}
}
