/*
 * Steps back one month, or one year in year view. The animateNext flag blocks further clicks until
 * the runnable posted on handlerMain sets it again 1500 ms later.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class CalendarPreviousClickListener implements
        View.OnClickListener {
    final CalendarActivity activity;

    CalendarPreviousClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.animateNext) {
            activity.animateNext = false;

            activity.handlerMain.postDelayed(new CalendarPreviousResetRunnable(this), 1500);

            if (activity.enabled)
                activity.changeMonth(-1);
            else
                CalendarActivity.changeYear(activity, -1);
        }
    }
}
