/*
 * Opens AppointmentsActivity for the selected day, passing its time in milliseconds as
 * "clicked_day". Request code 41 lets the activity's onActivityResult tell which screen returned.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class OpenAppointmentsListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
	OpenAppointmentsListener(CalendarDayActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(android.view.View v)
	{
		Intent intent = new Intent(v.getContext(), AppointmentsActivity.class);
		intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
    	activity.startActivityForResult(intent, 41);
	}
}
