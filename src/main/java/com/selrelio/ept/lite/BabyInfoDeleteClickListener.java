/*
 * Handles the Yes button of the baby-info delete prompt. It closes the dialog, zeroes the day's
 * baby height and weight, and saves the day through the calendar store. It then finishes the day
 * screen with an OK result that names the day and the change.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class BabyInfoDeleteClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final BabyInfoIconLongClickListener parent;
	
	BabyInfoDeleteClickListener(BabyInfoIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
		// When dayRecord is null only the dialog closes: no result is set and the screen stays
		// open.
		if (parent.activity.dayRecord != null) {
			// Height and weight are reset together; no separate store is touched.
			parent.activity.dayRecord.babyHeight = 0.0;
			parent.activity.dayRecord.babyWeight = 0.0;
			DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
			
			Bundle bundle = new Bundle();
			bundle.putInt("day_action", 50);
			bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
			// This flag is a boolean rather than an int, so the receiver must read it with
			// getBoolean.
			bundle.putBoolean("had_baby_info_icon", false);
			Intent result = new Intent();
			result.putExtras(bundle);
			parent.activity.setResult(Activity.RESULT_OK, result);
			parent.activity.finish();
		}
	}
}
