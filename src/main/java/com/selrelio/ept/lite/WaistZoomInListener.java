/*
 * Zooms the waist statistics chart in by one step each time the button is tapped.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WaistZoomInListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistZoomInListener(WaistStatisticsActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.chartView.zoomIn();
  }
}
