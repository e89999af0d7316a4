/*
 * Handles the "yes" button of the baby-info delete dialog. It clears the baby height and weight on
 * the selected day's record, then returns a result to the caller and closes the screen.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

final class BabyInfoDeleteConfirmListener implements
        View.OnClickListener {
    final BabyInfoScreenDeleteClickListener parent;
    private final AlertDialog mAlertDialog;

    BabyInfoDeleteConfirmListener(BabyInfoScreenDeleteClickListener parent, AlertDialog mAlertDialog) {
        this.parent = parent;
        this.mAlertDialog = mAlertDialog;
    }

    @Override
    public void onClick(View view) {
        mAlertDialog.cancel();
        DayRecord day_info = DatabaseHolder
                .getCalendarDb(parent.activity.getApplicationContext()).getDay(
                        parent.activity.selectedDay.getTimeInMillis());
        // If the selected day has no stored record, nothing is written, but the result below is
        // still sent.
        if (day_info != null) {
            day_info.babyHeight = 0;
            day_info.babyWeight = 0;
            DatabaseHolder
                    .getCalendarDb(parent.activity.getApplicationContext())
                    .updateDay(day_info);
        }

        Bundle extras = new Bundle();
        // Uses the same day_action code, 50, that the baby-info save path sends, together with the
        // day's time in milliseconds.
        extras.putInt("day_action", 50);
        extras.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
        Intent result = new Intent();
        result.putExtras(extras);
        parent.activity.setResult(Activity.RESULT_OK, result);

        parent.activity.finish();
    }
}
