/*
 * Closes the day screen on click by finishing CalendarDayActivity, without setting a result here.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class CloseDayListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
	CloseDayListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

	public final void onClick(View v)
    {
		activity.finish();
	}
}
