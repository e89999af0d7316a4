/*
 * Opens ContraOrFetalMoveActivity for the selected day, with its milliseconds under "clicked_day".
 * Request code 47 comes back to the activity's onActivityResult with the result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class OpenContraListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
    OpenContraListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

	public final void onClick(android.view.View v)
	{
		Intent intent = new Intent(v.getContext(), ContraOrFetalMoveActivity.class);
		intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
    	activity.startActivityForResult(intent, 47);
	}
}
