/*
 * Turns a sideways drag on a view into a one-day move in CalendarDayActivity. The press position
 * and an armed flag are kept in the activity's fields between touch events, so each press can
 * shift the day at most once. The method always returns false, so the view's own touch handling
 * still runs.
 */
package com.selrelio.ept.lite;

import android.view.MotionEvent;
import android.view.View;

final class CalendarDaySwipeListener implements View.OnTouchListener
{
	final CalendarDayActivity activity;
	
    CalendarDaySwipeListener(CalendarDayActivity activity)
    {
    	this.activity = activity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			activity.hasPendingChange = true;
			activity.extraOffset = event.getX();
		}
		else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
		{
			if (activity.hasPendingChange)
			{
				// A drag of more than 30 pixels to the left of the press point moves forward a
				// day. For example, a press at 200 moved to 165 gives 200 − 165 = 35 > 30, so
				// shiftDay(1) runs.
				if ((activity.extraOffset - event.getX()) > 30)
				{
					activity.hasPendingChange = false;
					activity.shiftDay(1);
				}
				else if ((event.getX() - activity.extraOffset) > 30)
				{
					activity.hasPendingChange = false;
					activity.shiftDay(-1);
				}
				if (!activity.hasPendingChange)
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
