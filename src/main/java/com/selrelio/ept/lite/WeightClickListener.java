/*
 * Opens WeightActivity for the selected day, passing that day's time in milliseconds as
 * clicked_day; any result comes back to CalendarDayActivity under request code 16.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class WeightClickListener implements View.OnClickListener {

	final CalendarDayActivity activity;
	
	WeightClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent weightIntent = new Intent(v.getContext(), WeightActivity.class);
		weightIntent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
		activity.startActivityForResult(weightIntent, 16);
	}
}
