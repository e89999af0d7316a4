/*
 * Sets up the share and feedback screen. After setLayout installs its layout, setupViews finds the
 * cancel button and the four option rows and gives each one its own click listener. Every listener
 * receives this activity, and all lookups finish before any listener is attached.
 */
package com.selrelio.ept.lite;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class ShareFeedbackActivity extends CommonActivity {

    private ImageButton cancelButton;

    private RelativeLayout shareLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout facebookLayout;

    private RelativeLayout sendUsLayout;

    @Override
    public final void setupViews() {

        super.setLayout(R.layout.share_feedback, R.string.share_feedback);

        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        shareLayout = (RelativeLayout) findViewById(R.id.lyShare);
        feedbackLayout = (RelativeLayout) findViewById(R.id.lyFeedback);
        facebookLayout = (RelativeLayout) findViewById(R.id.lyFacebook);
        sendUsLayout = (RelativeLayout) findViewById(R.id.lySendus);

        facebookLayout.setOnClickListener(new FacebookClickListener(this));

        cancelButton.setOnClickListener(new FinishClickListener(this));

        sendUsLayout.setOnClickListener(new SendUsClickListener(this));

        shareLayout.setOnClickListener(new ShareLayoutClickListener(this));

        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));

    }
}
