/*
 * Starts an ACTION_VIEW intent on a market URI for the app's own package id. When no installed app
 * handles that scheme, startActivity throws ActivityNotFoundException and a message is shown
 * instead of leaving the screen.
 */
package com.selrelio.ept.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's own page in the Google Play Store, where it can be rated and commented on.
 */
final class FeedbackClickListener implements View.OnClickListener {

    final ShareFeedbackActivity activity;

    FeedbackClickListener(ShareFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The id in the URI must equal the app's package name for the store to open its listing.
        final Uri uri = Uri.parse("market://details?id=com.selrelio.ept.lite");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showMessage("Google Play Store not installed", false);
        }
    }
}
