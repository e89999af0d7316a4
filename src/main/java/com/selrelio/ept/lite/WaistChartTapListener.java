/*
 * Shows a message naming the x-axis label and value of the point tapped on the waist statistics
 * chart, read from the activity's chart view, series and renderer.
 */
package com.selrelio.ept.lite;

import android.view.View;

import com.selrelio.ept.lite.utils.AppHelper;

import org.achartengine.model.SeriesSelection;

final class WaistChartTapListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistChartTapListener(WaistStatisticsActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    SeriesSelection selection = this.activity.chartView.getCurrentSeriesAndPoint();
    // getCurrentSeriesAndPoint returns null when the tap hits no point; in that case nothing is
    // shown.
    if (selection != null)
    {
      // Both coordinates come from the activity's series at the selected index, so that series
      // must be the one drawn.
      double x = this.activity.series.getX(selection.getPointIndex());
      double y = this.activity.series.getY(selection.getPointIndex());
      // The message reads as the x label, " / ", the formatted value, a space and the unit.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(String.valueOf(this.activity.renderer.getXTextLabel(Double.valueOf(x))));
      stringBuilder.append(" / ");
      stringBuilder.append(AppHelper.formatDecimal(y));
      stringBuilder.append(" ");
      stringBuilder.append(this.activity.unit);
      this.activity.showMessage(stringBuilder.toString(), false);
    }
  }
}
