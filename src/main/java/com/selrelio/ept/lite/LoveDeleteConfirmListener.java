/*
 * Yes button of the love delete confirmation. It closes the dialog, sets the love count of the
 * love screen's day to 0 when that day has a row, then returns RESULT_OK with day_action 8, the
 * day in millis and had_love_icon_int 0 so the caller can redraw that day, and finishes the love
 * screen. The day is read from parent.activity.calendar.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

final class LoveDeleteConfirmListener implements
        View.OnClickListener {
    final LoveScreenDeleteClickListener parent;
    private final AlertDialog mAlertDialog;

    LoveDeleteConfirmListener(LoveScreenDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first.
        mAlertDialog.cancel();
        DayRecord day_info = DatabaseHolder
                .getCalendarDb(parent.activity.getApplicationContext()).getDay(
                        parent.activity.calendar.getTimeInMillis());
        // With no row for the day nothing is written, but the result below is still sent, so the
        // caller updates the day either way.
        if (day_info != null) {
            // A love count of 0 counts as no entry; the row and the day's other data stay.
            day_info.love = 0;
            DatabaseHolder
                    .getCalendarDb(parent.activity.getApplicationContext())
                    .updateDay(day_info);
        }

        Bundle extras = new Bundle();
        extras.putInt("day_action", 8);
        extras.putLong("clicked_day", parent.activity.calendar.getTimeInMillis());
        // 0 matches the value just written, so the caller clears the day's love mark.
        extras.putInt("had_love_icon_int", 0);
        Intent result = new Intent();
        result.putExtras(extras);
        parent.activity.setResult(Activity.RESULT_OK, result);

        parent.activity.finish();
    }
}
