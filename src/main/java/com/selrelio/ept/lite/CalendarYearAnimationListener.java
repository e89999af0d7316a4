/*
 * Attached to year-change animations on the calendar table. Like CalendarMonthAnimationListener,
 * it acts only when the animation ends and ignores start and repeat events.
 */
package com.selrelio.ept.lite;

import android.view.animation.Animation;

/**
 * Resets the calendar table after a year-change animation.
 */
final class CalendarYearAnimationListener implements Animation.AnimationListener
{
	/**
	 * The calendar screen whose table and animation flags are updated.
	 */
	final CalendarActivity activity;

	CalendarYearAnimationListener(CalendarActivity activity)
    {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation)
	{
		activity.calendarTable.clearAnimation();
		// Both flags go back to true on any end, whichever direction just played.
		activity.animateNext = true;
		activity.animatePrevious = true;
	}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationStart(Animation animation) {}
}
