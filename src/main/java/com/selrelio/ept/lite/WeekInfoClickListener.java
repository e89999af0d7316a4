/*
 * Opens WeekInfoActivity for the day screen's current pregnancyWeek, passed as clicked_week; it is
 * started with startActivity, so no result comes back to the day screen.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class WeekInfoClickListener implements View.OnClickListener {

	final CalendarDayActivity activity;
	
	WeekInfoClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent appointmentIntent = new Intent(v.getContext(), WeekInfoActivity.class);
		appointmentIntent.putExtra("clicked_week", activity.pregnancyWeek);
		activity.startActivity(appointmentIntent);
		
	}

}
