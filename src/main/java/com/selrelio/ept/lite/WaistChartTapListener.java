package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

import org.achartengine.model.SeriesSelection;

/**
 * Shows the values at the tapped chart point as a short message.
 */
final class WaistChartTapListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistChartTapListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    SeriesSelection localSelection = this.activity.chartView.getCurrentSeriesAndPoint();
    // If the chart returns no selection, nothing is shown.
    if (localSelection != null)
    {
      double d1 = this.activity.series.getX(localSelection.getPointIndex());
      double d2 = this.activity.series.getY(localSelection.getPointIndex());
      // The message has the form "<first value> / <number> <unit>".
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(String.valueOf(this.activity.renderer.getXTextLabel(Double.valueOf(d1))));
      localStringBuilder.append(" / ");
      localStringBuilder.append(AppHelper.formatDecimal(d2));
      localStringBuilder.append(" ");
      localStringBuilder.append(this.activity.unit);
      this.activity.showMessage(localStringBuilder.toString(), false);
    }
  }
}
