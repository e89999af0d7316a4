/*
 * Calls WaistStatisticsActivity.refreshChart(-1); the matching next-button listener passes 1, so
 * the sign alone picks the direction.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Moves the waist chart back by one step.
 */
final class WaistStatPreviousClickListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistStatPreviousClickListener(WaistStatisticsActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.refreshChart(-1);
  }
}
