/*
 * Animation callback for month changes on the calendar. Only the end event does work, on the
 * calendar table and its two flags; start and repeat events are ignored.
 */
package com.selrelio.ept.lite;

import android.view.animation.Animation;

final class CalendarMonthAnimationListener implements
        Animation.AnimationListener {
    final CalendarActivity activity;

    CalendarMonthAnimationListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation detaches the finished animation from the table, so later draws are not
        // transformed by it.
        activity.calendarTable.clearAnimation();
        // Both click gates reopen when the animation ends, even before their 1500 ms reset runs.
        activity.animateNext = true;
        activity.animatePrevious = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
