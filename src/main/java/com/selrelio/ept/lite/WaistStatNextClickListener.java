package com.selrelio.ept.lite;

import android.view.View;

/**
 * Moves the waist chart forward by one step.
 */
final class WaistStatNextClickListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistStatNextClickListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.refreshChart(1);
  }
}
