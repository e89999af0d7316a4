/*
 * Opens a publisher search in the store app through a market URI. Unless the click comes from the
 * calendar, the current activity is finished first. If no app can handle the URI, a toast reports
 * that the store is missing.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

final class MarketLinkClickListener implements View.OnClickListener {
    final CommonActivity commonActivity;
    private final Activity sourceActivity;

    MarketLinkClickListener(CommonActivity commonActivity, Activity activity) {
        this.commonActivity = commonActivity;
        sourceActivity = activity;
    }


    @Override
    public void onClick(View view) {
        try {
            if (!(sourceActivity instanceof CalendarActivity)) {
                commonActivity.finish();
            }
            Uri uri;
            uri = Uri.parse("market://search?q=pub:Example Publisher");
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, uri);

            // Only ActivityNotFoundException is caught here, so in that case the toast appears and
            // the outer fallback is not reached.
            try {
                commonActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppHelper.showToast(commonActivity, "Google Play Store not installed", false);
            }
        } catch (Exception e) {
            // Any other exception, including one from finish or parsing, falls back to starting
            // the calendar.
            Intent intent = new Intent(commonActivity.getApplicationContext(), CalendarActivity.class);
            commonActivity.startActivity(intent);
        }
    }
}
