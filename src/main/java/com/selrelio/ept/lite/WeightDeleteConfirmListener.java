/*
 * On Yes, sets the activity's dayRecord weight to 0.0 and saves the record. It then finishes
 * CalendarDayActivity with RESULT_OK, day_action 16, the day's milliseconds and had_weight_icon
 * false.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;

final class WeightDeleteConfirmListener implements View.OnClickListener
{
	final WeightLongClickListener parent;
	private final AlertDialog dialog;
	
	WeightDeleteConfirmListener(WeightLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
		// Without a record, nothing is saved and the screen stays open with the dialog closed.
		if (parent.activity.dayRecord != null)
		{
			parent.activity.dayRecord.weight = 0.0;
			DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
			Bundle bundle = new Bundle();
			bundle.putInt("day_action", 16);
			bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
			bundle.putBoolean("had_weight_icon", false);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			parent.activity.setResult(Activity.RESULT_OK, intent);
			parent.activity.finish();
		}
	}
}
