/*
 * Closes the weight screen when its close view is clicked.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeightCloseClickListener implements
        View.OnClickListener {
    final WeightActivity activity;

    WeightCloseClickListener(WeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
