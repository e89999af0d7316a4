/*
 * Returns to the calendar screen after a menu click. Unless the click comes from a calendar
 * activity, the current activity is finished first. The calendar is then started with the
 * reorder-to-front flag.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CalendarNavigationListener implements View.OnClickListener {
    final CommonActivity commonActivity;
    private final Activity sourceActivity;

    CalendarNavigationListener(CommonActivity commonActivity, Activity activity) {
        this.commonActivity = commonActivity;
        sourceActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // From the calendar itself nothing is finished, so the calendar is only brought
            // forward.
            if (!(sourceActivity instanceof CalendarActivity)) {
                commonActivity.finish();
            }
            Intent intent;
            intent = new Intent(commonActivity.getApplicationContext(), CalendarActivity.class);
            // An existing calendar instance is brought forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            commonActivity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(commonActivity.getApplicationContext(), CalendarActivity.class);
            commonActivity.startActivity(intent);
        }
    }
}
