package com.selrelio.ept.lite;

import android.view.View;

/**
 * Zoom-in button handler for the waist chart.
 */
final class WaistZoomInListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistZoomInListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.chartView.zoomIn();
  }
}
