/*
 * Holds WeightStatisticsActivity only to reach its chartView, whose zoomOut runs once per click of
 * the zoom-out button.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeightZoomOutListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightZoomOutListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to chartView; the activity's own state is left unchanged.
        activity.chartView.zoomOut();
    }
}
