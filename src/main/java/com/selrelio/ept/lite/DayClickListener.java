/*
 * Opens CalendarDayActivity for the tapped view, passes that view's Long tag as "clicked_day", and
 * waits for a result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class DayClickListener implements View.OnClickListener
{	
	final CalendarActivity activity;
	
	DayClickListener(CalendarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{	
		Intent intent = new Intent(activity.getApplicationContext(), CalendarDayActivity.class);
		// The view's tag must be a Long. Any other tag type throws ClassCastException here.
		intent.putExtra("clicked_day", (Long)view.getTag());
		activity.startActivityForResult(intent, 1);
	}
}
