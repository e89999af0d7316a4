/*
 * Opens settings from a menu click and waits for a result with request code 2. Activities other
 * than the calendar and settings are finished first. A click made from settings itself does
 * nothing. If anything throws, the calendar is started instead.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SettingsNavigationListener implements View.OnClickListener {
    final CommonActivity commonActivity;
    private final Activity sourceActivity;

    SettingsNavigationListener(CommonActivity commonActivity, Activity activity) {
        this.commonActivity = commonActivity;
        sourceActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The calendar is kept so that it stays beneath settings, and settings is kept because
            // no new settings screen replaces it.
            if (!(sourceActivity instanceof CalendarActivity)) {
                if (!(sourceActivity instanceof SettingsActivity)) {
                    commonActivity.finish();
                }
            }

            // This check stops a second settings screen from opening on top of the current one.
            if (!(sourceActivity instanceof SettingsActivity)) {
                Intent intent;
                intent = new Intent(commonActivity.getApplicationContext(), SettingsActivity.class);
                commonActivity.startActivityForResult(intent, 2);

            }
        } catch (Exception e) {
            Intent intent = new Intent(commonActivity.getApplicationContext(), CalendarActivity.class);
            commonActivity.startActivity(intent);
        }
    }
}
