/*
 * Confirm button of the weight delete dialog: it reaches the WeightDeleteClickListener's activity
 * for the context and calendar, zeroes that day's stored weight through the calendar database, and
 * returns a RESULT_OK intent before finishing the screen.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

final class WeightScreenDeleteConfirmListener implements
        View.OnClickListener {
    final WeightDeleteClickListener parent;
    private final AlertDialog mAlertDialog;

    WeightScreenDeleteConfirmListener(WeightDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first.
        mAlertDialog.cancel();
        // getDay is queried with the calendar's milliseconds, the same value later put under
        // "clicked_day", so the result names the day just edited.
        DayRecord day_info = DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).getDay(
                parent.activity.calendar.getTimeInMillis());
        if (day_info != null) {
            // Weight is set to 0 instead of deleting the row, so other values for the day remain.
            day_info.weight = 0;
            DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(day_info);
        }
        // The result is sent even when no row existed; unlike a save, had_weight_icon is not set.
        Bundle extras = new Bundle();
        // Code 16 goes under "day_action" here, where the waist delete dialog sends 45 instead.
        extras.putInt("day_action", 16);
        extras.putLong("clicked_day", parent.activity.calendar.getTimeInMillis());
        Intent result = new Intent();
        result.putExtras(extras);
        parent.activity.setResult(Activity.RESULT_OK, result);
        parent.activity.finish();
    }
}
