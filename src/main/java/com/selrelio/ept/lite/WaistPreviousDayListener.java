package com.selrelio.ept.lite;

import android.view.View;

/**
 * Moves the waist chart back by one step.
 */
final class WaistPreviousDayListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistPreviousDayListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.refreshChart(-1);
  }
}
