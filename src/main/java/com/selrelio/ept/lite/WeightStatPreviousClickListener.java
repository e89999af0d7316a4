/*
 * Moves the weight chart backward by calling refreshChart with an offset of -1.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeightStatPreviousClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatPreviousClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshChart(-1);
    }
}
