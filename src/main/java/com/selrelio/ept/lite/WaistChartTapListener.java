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
    SeriesSelection selection = this.activity.chartView.getCurrentSeriesAndPoint();
    // If the chart returns no selection, nothing is shown.
    if (selection != null)
    {
      double x = this.activity.series.getX(selection.getPointIndex());
      double y = this.activity.series.getY(selection.getPointIndex());
      // The message has the form "<first value> / <number> <unit>".
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(String.valueOf(this.activity.renderer.getXTextLabel(Double.valueOf(x))));
      localStringBuilder.append(" / ");
      localStringBuilder.append(AppHelper.formatDecimal(y));
      localStringBuilder.append(" ");
      localStringBuilder.append(this.activity.unit);
      this.activity.showMessage(localStringBuilder.toString(), false);
    }
  }
}
