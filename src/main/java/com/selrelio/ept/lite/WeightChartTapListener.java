/*
 * Shows the value of the tapped weight chart point: the chart view reports the touched series and
 * point, the point's x and y are read from activity.series, and showMessage displays them as text.
 */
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
        SeriesSelection selection = activity.chartView
                .getCurrentSeriesAndPoint();

        // With no selection the click does nothing.
        if (selection != null) {
            // Both coordinates come from activity.series rather than the selection itself, so the
            // selection's point index must refer to that same series.
            double x = activity.series.getX(selection.getPointIndex());
            double y = activity.series.getY(selection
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
