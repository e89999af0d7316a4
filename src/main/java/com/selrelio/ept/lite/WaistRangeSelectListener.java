/*
 * Applies a picked chart range: the row index becomes a TrackingPeriod, the chart is redrawn, and
 * the index is saved under "waist_statistic_time".
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.model.TrackingPeriod;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class WaistRangeSelectListener
  implements AdapterView.OnItemClickListener
{
  final WaistRangeClickListener listener;
  private final AlertDialog dialog;
  
  WaistRangeSelectListener(WaistRangeClickListener listener, AlertDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.dialog.cancel();
    // The period is set before refreshChart, so the redraw uses the new range.
    this.listener.activity.period = TrackingPeriod.fromCode(position);
    this.listener.activity.refreshChart(0);
    SharedPreferences.Editor editor = this.listener.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.listener.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    // The raw index is stored, which is the same value passed to TrackingPeriod.fromCode above.
    editor.putInt("waist_statistic_time", position);
    editor.commit();
  }
}
