/*
 * Holds WeightStatisticsActivity only to reach its chartView, whose zoomIn runs once per click of
 * the zoom-in button.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeightZoomInListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightZoomInListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to chartView; no activity state changes here.
        activity.chartView.zoomIn();
    }
}
