/*
 * Builds a send intent typed as an e-mail message, with one fixed recipient and the app name as
 * subject. It shows the intent through the platform chooser so the user picks a mail app.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Starts an e-mail to the publisher through the chooser.
 */
final class SendUsClickListener implements View.OnClickListener {

    final ShareFeedbackActivity activity;

    SendUsClickListener(ShareFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@example.com" });
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.misc_send_us_label)));
    }
}
