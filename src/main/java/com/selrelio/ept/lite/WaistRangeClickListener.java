/*
 * Lets the user pick the waist chart's time range from the album_times string array, shown as a
 * list dialog. The pick is passed to WaistRangeSelectListener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelio.ept.lite.adapters.StringAdapter;

final class WaistRangeClickListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistRangeClickListener(WaistStatisticsActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // Item order matters, because the chosen index becomes the TrackingPeriod code.
    String[] ranges = this.activity.getResources().getStringArray(R.array.album_times);
    View dialogView = this.activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
    ((TextView)dialogView.findViewById(R.id.tvTitle)).setText(R.string.select_range);
    AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
    ListView listView = (ListView)dialogView.findViewById(R.id.lvOptions);
    listView.setAdapter(new StringAdapter(view.getContext(), ranges));
    // The dialog is passed along so the select listener can close it after a pick.
    listView.setOnItemClickListener(new WaistRangeSelectListener(this, alertDialog));
    alertDialog.setView(dialogView, 0, 0, 0, 0);
    alertDialog.show();
  }
}
