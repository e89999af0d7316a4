package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the screen it is given on click (About, Help, Share and feedback).
 */
final class FinishClickListener implements View.OnClickListener {
    final CommonActivity activity;

    FinishClickListener(CommonActivity aboutUsActivity) {
         activity = aboutUsActivity;
    }

    @Override
    public final void onClick(View v) {
               activity.finish();

    }

}
