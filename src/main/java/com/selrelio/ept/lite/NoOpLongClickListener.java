/*
 * Handles a long click by doing nothing and returning false, so the long click is not consumed.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener
{
	final CalendarDayActivity activity;
	
	NoOpLongClickListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

	public final boolean onLongClick(View v)
	{
		return false;
	}
}
