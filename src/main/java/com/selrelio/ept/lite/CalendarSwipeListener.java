/*
 * Steps CalendarActivity one month forward on a leftward drag of more than 30 pixels and one month
 * back on a rightward drag. The swiping flag allows this once per press.
 */
package com.selrelio.ept.lite;

import android.view.MotionEvent;
import android.view.View;

final class CalendarSwipeListener implements View.OnTouchListener
{
	final CalendarActivity activity;

    CalendarSwipeListener(CalendarActivity activity)
    {
    	this.activity = activity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			activity.swiping = true;
			activity.touchDownX = event.getX();
		}
		else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
		{
			if (activity.swiping)
			{
				if ((activity.touchDownX - event.getX()) > 30)
				{
					activity.swiping = false;
					activity.changeMonth(1);
				}
				else if ((event.getX() - activity.touchDownX) > 30)
				{
					activity.swiping = false;
					activity.changeMonth(-1);
				}
			}
		}
		// Returning false, with the press state left as it is, lets the view handle the same
		// events itself, including a possible click on release.
		return false;
	}
}
