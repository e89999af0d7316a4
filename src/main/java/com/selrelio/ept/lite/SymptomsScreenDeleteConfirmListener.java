/*
 * Yes button handler of the delete dialog. It closes the dialog, removes every symptom row of the
 * shown day and clears the day's flag. It then finishes with the same action code and extras as a
 * save, with the flag false.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

/**
 * Deletes the day's symptoms, clears the day's flag and reports it to the caller.
 */
final class SymptomsScreenDeleteConfirmListener implements View.OnClickListener {
    /**
     * The parent handler holds the activity, which this listener reaches through it.
     */
    final SymptomsDeleteClickListener parent;
    private final AlertDialog dialog;

    SymptomsScreenDeleteConfirmListener(SymptomsDeleteClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        long day = parent.activity.calendar.getTimeInMillis();
        // Deletes by date alone, so every symptom position of that day is removed at once.
        DatabaseHolder.getSymptomDb(parent.activity.getApplicationContext()).deleteSymptomsByDate(day);
        DayRecord dayRecord = DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).getDay(day);
        // A day without a record gets none here, unlike a save, which creates one.
        if (dayRecord != null) {
            dayRecord.hasSymptoms = false;
            DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(dayRecord);
        }
        Bundle extras = new Bundle();
        extras.putInt("day_action", 18);
        extras.putLong("clicked_day", day);
        // The flag is always false here, so the caller sees the day as having no symptoms.
        extras.putBoolean("had_symptoms_icon", false);
        Intent result = new Intent();
        result.putExtras(extras);
        parent.activity.setResult(Activity.RESULT_OK, result);
        parent.activity.finish();
    }
}
