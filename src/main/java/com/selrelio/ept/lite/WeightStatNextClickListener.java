/*
 * Moves the weight chart forward by calling refreshChart with an offset of 1.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeightStatNextClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatNextClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshChart(1);
    }
}
