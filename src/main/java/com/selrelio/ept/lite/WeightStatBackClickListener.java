package com.selrelio.ept.lite;

import android.view.View;

final class WeightStatBackClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatBackClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to chartView; no activity state changes here.
        activity.chartView.zoomIn();
    }
}
