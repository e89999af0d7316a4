/*
 * Reopens the "previous" button gate by setting animateNext back to true and removing messages
 * with what-code 0 from handlerMain.
 */
package com.selrelio.ept.lite;

final class CalendarPreviousResetRunnable implements Runnable {
    final CalendarPreviousClickListener parent;

    CalendarPreviousResetRunnable(CalendarPreviousClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.animateNext = true;
        parent.activity.handlerMain.removeMessages(0);
    }
}
