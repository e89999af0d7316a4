/*
 * Advances one month, or one year in year view. The activity's animatePrevious flag works as a
 * gate: it is cleared on each accepted click and set again 1500 ms later by the reset runnable, so
 * clicks in between are ignored.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class CalendarNextClickListener implements
        View.OnClickListener {
    final CalendarActivity activity;

    CalendarNextClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.animatePrevious) {

            activity.animatePrevious = false;
            activity.handlerDelayed.postDelayed(new CalendarNextResetRunnable(this), 1500);
            if (activity.enabled)
                activity.changeMonth(1);
            else
                CalendarActivity.changeYear(activity, 1);
        }
    }
}
