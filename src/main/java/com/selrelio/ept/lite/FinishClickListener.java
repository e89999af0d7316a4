package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the About screen on click.
 */
final class FinishClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    FinishClickListener(AboutUsActivity aboutUsActivity) {
         activity = aboutUsActivity;
    }

    @Override
    public final void onClick(View v) {
               activity.finish();

    }

}
