/*
 * Fills the activity's daysSpinner with 15 formatted dates centred on the selected day, selects
 * the middle one and opens the dropdown.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.ArrayAdapter;

import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;

import java.util.Calendar;

final class ShowDateSpinnerListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
	ShowDateSpinnerListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

	public final void onClick(android.view.View v)
	{
		Calendar calendar = Calendar.getInstance();
		AppHelper.truncateTime(calendar);
		calendar.setTime(activity.selectedDay.getTime());
		// a week before and a week after the selected day
		calendar.add(Calendar.DATE, -7);
		// Index 7 is the selected day. If the selected day is the 3rd and the previous month has
		// 28 days, the list runs from that month's 24th to the 10th, because add rolls over month
		// ends.
		String[] dateStrings = new String[15];
		for (int i = 0; i < dateStrings.length; ++i)
		{
			dateStrings[i] = DateFormats.getDayFormat().format(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, dateStrings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.daysSpinner.setAdapter(adapter);
		activity.daysSpinner.setSelection(7);
		// performClick opens the dropdown as if the spinner had been tapped; isFirstLoad is
		// cleared only after the adapter and selection are set.
		activity.daysSpinner.performClick();
		activity.isFirstLoad = false;
	}
}
