/*
 * On the confirm button, closes the dialog and reloads the day stored at dayMillis from the
 * calendar database. It passes that record to CalendarActivity.setDayIcon, then calls changeMonth
 * with 0, a zero step, where swipes pass ±1.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

final class ConfirmRemoveListener implements View.OnClickListener
{
	final DayLongClickListener owner;
	private final AlertDialog dialog;
	private final long dayMillis;
	ConfirmRemoveListener(DayLongClickListener owner, AlertDialog dialog, long dayMillis)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.dayMillis = dayMillis;
	}

	public final void onClick(View v)
	{
		this.dialog.cancel();
		DayRecord day = DatabaseHolder.getCalendarDb(owner.activity.getApplicationContext()).getDay(dayMillis);
		CalendarActivity.setDayIcon(owner.activity, day, dayMillis);
		this.owner.activity.changeMonth(0);
	}
}
