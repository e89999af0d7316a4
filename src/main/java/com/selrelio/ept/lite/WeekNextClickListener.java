/*
 * Shows the following week by calling showWeek with an offset of 1.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeekNextClickListener implements
        View.OnClickListener {
    final WeekInfoActivity activity;

    WeekNextClickListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showWeek(1);
    }
}
