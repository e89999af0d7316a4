/*
 * Shows a dialog that lists the album_times strings so the user can choose the chart's time span.
 * The list uses StringAdapter, and a tap goes to WeightStatTimeItemListener, which is given the
 * dialog so it can close it.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelio.ept.lite.adapters.StringAdapter;

final class WeightStatTimeClickListener implements
        View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightStatTimeClickListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] selectedTimes = activity.getResources().getStringArray(R.array.album_times);
        View messageDialog = activity.getLayoutInflater().inflate(
                R.layout.my_context_menu, null);
        ((TextView) messageDialog.findViewById(R.id.tvTitle))
                .setText(R.string.select_time);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                view.getContext());

        final AlertDialog mAlertDialog = alertDialog.create();

        // Row positions follow the album_times array order, and the item listener turns those
        // positions into periods.
        ListView optionList = (ListView) messageDialog
                .findViewById(R.id.lvOptions);
        optionList.setAdapter(new StringAdapter(view
                .getContext(), selectedTimes));
        optionList.setOnItemClickListener(new WeightStatTimeItemListener(this, mAlertDialog));
        mAlertDialog.setView(messageDialog, 0, 0, 0, 0);
        mAlertDialog.show();
    }
}
