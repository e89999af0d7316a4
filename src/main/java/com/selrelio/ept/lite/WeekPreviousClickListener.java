/*
 * Shows the preceding week by calling showWeek with an offset of -1.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeekPreviousClickListener implements
        View.OnClickListener {
    final WeekInfoActivity activity;

    WeekPreviousClickListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showWeek(-1);
    }
}
