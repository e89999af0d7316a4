/*
 * Applies the chosen chart time span. It closes the dialog, sets the activity's period from the
 * tapped position, and redraws the chart with offset 0. The position is saved as
 * "weight_statistic_time" in preferences.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.model.TrackingPeriod;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class WeightStatTimeItemListener implements
        AdapterView.OnItemClickListener {
    private final AlertDialog mAlertDialog;
    final WeightStatTimeClickListener parent;

    WeightStatTimeItemListener(WeightStatTimeClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mAlertDialog.cancel();
        // The raw list position is used as the TrackingPeriod code, so the album_times order must
        // match the codes fromCode accepts.
        parent.activity.period = TrackingPeriod.fromCode(position);
        parent.activity.refreshChart(0);

        SharedPreferences preferences = parent.activity.getSharedPreferences(PrefsUtils
                .getPrefsName(parent.activity.getApplicationContext()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The position is stored, not the enum, so a later read must map it through the same code
        // order.
        editor.putInt("weight_statistic_time", position);
        editor.commit();

    }
}
