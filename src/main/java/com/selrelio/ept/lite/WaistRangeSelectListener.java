package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.model.TrackingPeriod;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Applies the picked chart range and remembers it.
 */
final class WaistRangeSelectListener
  implements AdapterView.OnItemClickListener
{
  final WaistRangeClickListener listener;
  private final AlertDialog dialog;
  
  WaistRangeSelectListener(WaistRangeClickListener paramWaistRangeClickListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramWaistRangeClickListener;
    this.dialog = paramAlertDialog;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.dialog.cancel();
    // The list index becomes the period code, so the string array and the codes must stay in the
    // same order.
    this.listener.activity.period = TrackingPeriod.fromCode(paramInt);
    // Called with 0, unlike the -1 and +1 used by the previous and next buttons.
    this.listener.activity.refreshChart(0);
    SharedPreferences.Editor localEditor = this.listener.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.listener.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    // The raw index is stored so the same range can be restored later.
    localEditor.putInt("waist_statistic_time", paramInt);
    localEditor.commit();
  }
}
