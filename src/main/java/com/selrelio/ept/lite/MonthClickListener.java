/*
 * A tap on a month view writes the view's Integer tag into displayedMonth's Calendar.MONTH field,
 * shows the day-names row, sets enabled and then calls changeMonth(0).
 */
package com.selrelio.ept.lite;

import android.view.View;

import java.util.Calendar;

final class MonthClickListener implements View.OnClickListener {
	
	final CalendarActivity activity;
	

	
	MonthClickListener(CalendarActivity calendarActivity) {
		activity = calendarActivity;
	}


	@Override
	public final void onClick(View v) {
		int newMonth = (Integer)v.getTag();
		activity.displayedMonth.set(Calendar.MONTH, newMonth);
		activity.dayNamesRow.setVisibility(View.VISIBLE);
		activity.enabled = true;
		activity.changeMonth(0);
		
		
	}


}
