package com.selrelio.ept.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listens to a button click of the OtherApps Activity
 * <p/>
 * Open the app's page in the Google Play Store
 *
 */
final class OpenHazirClickListener implements View.OnClickListener {

    final OtherAppsActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    OpenHazirClickListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The market scheme is opened by an installed store app that can handle it.
        Uri uri = Uri.parse("market://details?id=biz.example.hazir");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            activity.showMessage("Google Play Store not installed", false);
        }
    }
}
