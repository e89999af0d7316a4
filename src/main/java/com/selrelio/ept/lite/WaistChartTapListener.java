package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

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
    org.achartengine.b.b_2 localSelection = this.activity.chartView.a();
    // If the chart returns no selection, nothing is shown.
    if (localSelection != null)
    {
      double d1 = this.activity.series.a(localSelection.a());
      double d2 = this.activity.series.b(localSelection.a());
      // The message has the form "<first value> / <number> <unit>".
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(String.valueOf(this.activity.renderer.a(Double.valueOf(d1))));
      localStringBuilder.append(" / ");
      localStringBuilder.append(AppHelper.formatDecimal(d2));
      localStringBuilder.append(" ");
      localStringBuilder.append(this.activity.unit);
      this.activity.showMessage(localStringBuilder.toString(), false);
    }
  }
}
