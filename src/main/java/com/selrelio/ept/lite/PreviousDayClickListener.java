/*
 * Moves the day screen back one day through shiftDay on every tap.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class PreviousDayClickListener implements View.OnClickListener {

	final CalendarDayActivity activity;
	
	PreviousDayClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.shiftDay(-1);
	}
}
