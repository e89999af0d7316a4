/*
 * Starts an ACTION_VIEW intent for a fixed web address, so the system chooses which installed
 * browser or app shows the page, while the share screen stays beneath it.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the publisher's Facebook page.
 */
final class FacebookClickListener implements View.OnClickListener {

    final ShareFeedbackActivity activity;

    FacebookClickListener(ShareFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
