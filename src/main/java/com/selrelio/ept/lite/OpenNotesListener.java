/*
 * Opens NotesActivity for the selected day, passing its milliseconds under "clicked_day". Request
 * code 0 comes back to the activity's onActivityResult.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class OpenNotesListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
    OpenNotesListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

	public final void onClick(android.view.View v)
	{
		Intent intent = new Intent(v.getContext(), NotesActivity.class);
		intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
    	activity.startActivityForResult(intent, 0);
	}
}
