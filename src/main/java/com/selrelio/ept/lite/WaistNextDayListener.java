package com.selrelio.ept.lite;

import android.view.View;

/**
 * Moves the waist chart forward by one step.
 */
final class WaistNextDayListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistNextDayListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.refreshChart(1);
  }
}
