/*
 * Turns horizontal swipes on the week view into week changes. ACTION_DOWN records the start x and
 * arms the swipe. MOVE and UP events compare the current x with that start.
 */
package com.selrelio.ept.lite;

import android.view.MotionEvent;
import android.view.View;

final class WeekSwipeTouchListener implements
        View.OnTouchListener {
    final WeekInfoActivity activity;

    WeekSwipeTouchListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.swiping = true;
                activity.swipeStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (activity.swiping) {
                    // A leftward move over 30 px steps forward. For example, a start at 200 and a
                    // current x of 160 differ by 40, which shows the next week. A rightward move
                    // over 30 px steps back.
                    if (activity.swipeStartX - event.getX() > 30.0f) {
                        // Clearing swiping before the step makes one gesture move at most one
                        // week.
                        activity.swiping = false;
                        activity.showWeek(1);
                    } else if (event.getX() - activity.swipeStartX > 30.0f) {
                        activity.swiping = false;
                        activity.showWeek(-1);
                    }
                }
                break;
        }
        // Returning true consumes every touch event, including ones that move less than the
        // threshold.
        return true;
    }
}
