/*
 * On Yes, closes the dialog and updates the day through CalendarActivity.setDayIcon. It then
 * finishes CalendarDayActivity with RESULT_OK and a bundle carrying day_action 19 and the day's
 * milliseconds.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RemoveAllConfirmListener implements View.OnClickListener
{
	final RemoveAllClickListener parent;
	private final AlertDialog dialog;
	
    RemoveAllConfirmListener(RemoveAllClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

    public final void onClick(android.view.View v)
	{
		dialog.cancel();
		// Read once, so the icon update and the result name the same instant.
		long dayMillis = parent.activity.selectedDay.getTimeInMillis();
		// The day's data is removed, from the current dayRecord, before the result is sent.
		CalendarActivity.setDayIcon(parent.activity, parent.activity.dayRecord, dayMillis);
		Bundle bundle = new Bundle();
		bundle.putInt("day_action", 19);
		bundle.putLong("clicked_day", dayMillis);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.finish();
	}
}
