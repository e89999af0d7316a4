/*
 * Zooms the waist statistics chart out by one step each time the button is tapped.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WaistZoomOutListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistZoomOutListener(WaistStatisticsActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.chartView.zoomOut();
  }
}
