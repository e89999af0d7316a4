package com.selrelio.ept.lite;

import android.view.View;

/**
 * Zoom-out button handler for the waist chart.
 */
final class WaistZoomOutListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistZoomOutListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.chartView.zoomOut();
  }
}
