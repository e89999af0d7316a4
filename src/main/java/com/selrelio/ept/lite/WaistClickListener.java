/*
 * Opens WaistActivity for the selected day, passing that day's time in milliseconds as
 * clicked_day; any result comes back to CalendarDayActivity under request code 45.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class WaistClickListener implements View.OnClickListener {

	final CalendarDayActivity activity;
	
	WaistClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent waistIntent = new Intent(v.getContext(), WaistActivity.class);
		waistIntent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
		activity.startActivityForResult(waistIntent, 45);
	}
}
