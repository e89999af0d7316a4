/*
 * Reopens the "next" button gate by setting animatePrevious back to true and removing messages
 * with what-code 0 from handlerDelayed.
 */
package com.selrelio.ept.lite;

final class CalendarNextResetRunnable implements Runnable {
    final CalendarNextClickListener parent;

    CalendarNextResetRunnable(CalendarNextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.animatePrevious = true;
        parent.activity.handlerDelayed.removeMessages(0);
    }
}
