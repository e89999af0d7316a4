package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

final class WeightStatShareClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatShareClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        org.achartengine.b.b_2 tooltip = activity.chartView
                .a();

        // With no tooltip the click does nothing.
        if (tooltip != null) {
            double x = activity.series.a(tooltip.a());
            double y = activity.series.b(tooltip
                    .a());
            // The message reads as the x label, then " / ", then the formatted y value and the
            // unit.
            activity.showMessage(
                    activity.renderer.a(Double.valueOf(x)) + " / "
                            + AppHelper.formatDecimal(y) + " "
                            + activity.unit, false);
        }
    }
}
