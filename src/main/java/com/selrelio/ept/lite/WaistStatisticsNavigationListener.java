/*
 * Opens the waist statistics screen after a menu click, finishing the current activity first
 * unless it is the calendar. If anything throws, the calendar is started instead.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WaistStatisticsNavigationListener implements View.OnClickListener {
    final CommonActivity commonActivity;
    private final Activity sourceActivity;

    WaistStatisticsNavigationListener(CommonActivity commonActivity, Activity activity) {
        this.commonActivity = commonActivity;
        sourceActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The calendar is not finished, so it stays in the back stack beneath the statistics
            // screen.
            if (!(sourceActivity instanceof CalendarActivity)) {
                commonActivity.finish();
            }
            Intent intent;
            intent = new Intent(commonActivity.getApplicationContext(), WaistStatisticsActivity.class);
            commonActivity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(commonActivity.getApplicationContext(), CalendarActivity.class);
            commonActivity.startActivity(intent);
        }
    }
}
