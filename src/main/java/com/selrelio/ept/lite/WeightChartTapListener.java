package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

import org.achartengine.model.SeriesSelection;

final class WeightChartTapListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightChartTapListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SeriesSelection tooltip = activity.chartView
                .getCurrentSeriesAndPoint();

        // With no tooltip the click does nothing.
        if (tooltip != null) {
            double x = activity.series.getX(tooltip.getPointIndex());
            double y = activity.series.getY(tooltip
                    .getPointIndex());
            // The message reads as the x label, then " / ", then the formatted y value and the
            // unit.
            activity.showMessage(
                    activity.renderer.getXTextLabel(Double.valueOf(x)) + " / "
                            + AppHelper.formatDecimal(y) + " "
                            + activity.unit, false);
        }
    }
}
