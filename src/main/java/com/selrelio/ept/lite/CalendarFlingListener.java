/*
 * Moves CalendarActivity by one year when a press is dragged sideways by more than 30 pixels. The
 * press point is kept in the activity's touchDownY field, which holds getX, and longPressed is the
 * flag that allows one change per press.
 */
package com.selrelio.ept.lite;

import android.view.MotionEvent;
import android.view.View;

final class CalendarFlingListener implements View.OnTouchListener
{
	final CalendarActivity activity;
	
    CalendarFlingListener(CalendarActivity activity)
    {
    	this.activity = activity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			activity.longPressed = true;
			activity.touchDownY = event.getX();
		}
		else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
		{
			if (activity.longPressed)
			{
				// A leftward drag gives +1 year and a rightward drag −1. Clearing the flag first
				// stops later MOVE events of the same gesture from changing the year again.
				if ((activity.touchDownY - event.getX()) > 30)
				{
					activity.longPressed = false;
					CalendarActivity.changeYear(activity, 1);
				}
				else if ((event.getX() - activity.touchDownY) > 30)
				{
					activity.longPressed = false;
					CalendarActivity.changeYear(activity, -1);
				}
				if (!activity.longPressed)
				{
					// The swipe ends the tap: with the press cancelled, lifting the finger clicks nothing.
					v.cancelLongPress();
					v.setPressed(false);
				}
			}
		}
		return false;
	}
}
