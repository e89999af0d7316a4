package com.selrelio.ept.lite;

import android.view.View;

final class WeightStatForwardClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatForwardClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to chartView; the activity's own state is left unchanged.
        activity.chartView.zoomOut();
    }
}
