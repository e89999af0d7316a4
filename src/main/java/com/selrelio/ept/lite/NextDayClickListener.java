/*
 * Moves the day screen forward one day through shiftDay on every tap.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class NextDayClickListener implements View.OnClickListener {

	final CalendarDayActivity activity;
	
	NextDayClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.shiftDay(1);
	}
}
