package com.selrelio.ept.lite;

import android.view.View;

/**
 * Moves the waist chart back by one step.
 */
final class WaistStatPreviousClickListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistStatPreviousClickListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.refreshChart(-1);
  }
}
