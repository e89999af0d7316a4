package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelio.ept.lite.adapters.StringAdapter;

/**
 * Shows the list of ranges for the waist chart.
 */
final class WaistRangeClickListener
  implements View.OnClickListener
{
  final WaistStatisticsActivity activity;
  
  WaistRangeClickListener(WaistStatisticsActivity paramWaistStatisticsActivity)
  {
    this.activity = paramWaistStatisticsActivity;
  }
  
  public final void onClick(View paramView)
  {
    // The order of this array matters: the picked index is used directly as a period code.
    String[] arrayOfString = this.activity.getResources().getStringArray(R.array.album_times);
    View localView = this.activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
    ((TextView)localView.findViewById(R.id.tvTitle)).setText(R.string.select_range);
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramView.getContext()).create();
    ListView localListView = (ListView)localView.findViewById(R.id.lvOptions);
    localListView.setAdapter(new StringAdapter(paramView.getContext(), arrayOfString));
    // The dialog is passed on so the choice can close it.
    localListView.setOnItemClickListener(new WaistRangeSelectListener(this, localAlertDialog));
    localAlertDialog.setView(localView, 0, 0, 0, 0);
    localAlertDialog.show();
  }
}
