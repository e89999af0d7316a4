/*
 * Builds a plain text send intent whose text is the localized share message, a space and the app's
 * store page, with the app name as subject. It hands the intent to the chooser titled with the
 * share label.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app's store link with friends through the chooser.
 */
final class ShareLayoutClickListener implements View.OnClickListener {

    final ShareFeedbackActivity activity;

    ShareLayoutClickListener(ShareFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.misc_share_text)
                + " https://play.google.com/store/apps/details?id=com.selrelio.ept.lite");
        // The chooser lets the user pick the target app each time, even when a default is set.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with_your_friends)));
    }
}
