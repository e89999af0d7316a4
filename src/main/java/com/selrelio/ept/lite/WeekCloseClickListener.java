/*
 * Closes the week information screen when its close view is clicked.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeekCloseClickListener implements
        View.OnClickListener {
    final WeekInfoActivity activity;

    WeekCloseClickListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
