/*
 * Save handler for the day's symptoms. For each position in symptomValues, it compares the rating
 * with the stored row and inserts, updates or deletes, so the database keeps one row per rated
 * symptom. It then sets the day record's symptom flag, creating the record when the day has none.
 * Finally it returns action 18 with the day and the flag so the caller can redraw that day.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.SymptomDbHelper;
import com.selrelio.ept.lite.data.SymptomRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Stores the day's severities (symptom = list position, as SymptomsActivity reads it), sets the
 * day's symptom flag and reports the change to the caller.
 */
final class SymptomsSaveClickListener implements View.OnClickListener {
    final SymptomsActivity activity;

    SymptomsSaveClickListener(SymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All reads and writes use this one millisecond value, and new rows store it as an int
        // through AppHelper.dateToInt.
        long day = activity.calendar.getTimeInMillis();
        SymptomDbHelper symptomDb = DatabaseHolder.getSymptomDb(activity.getApplicationContext());
        boolean hasSymptoms = false;
        for (int i = 0; i < activity.symptomValues.length; i++) {
            // The stored row, or its absence, decides between update, insert and delete.
            SymptomRecord row = symptomDb.getSymptom(day, i);
            if (activity.symptomValues[i] > 0) {
                hasSymptoms = true;
                // For example, values {0, 3, 0} with a stored row only at position 0 delete row 0,
                // insert row 1 with severity 3 and set the flag to true.
                if (row != null) {
                    row.severe = activity.symptomValues[i];
                    symptomDb.updateSymptom(row);
                } else {
                    row = new SymptomRecord();
                    row.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
                    row.date = AppHelper.dateToInt(day);
                    row.symptom = i;
                    row.severe = activity.symptomValues[i];
                    symptomDb.insertSymptom(row);
                }
            } else if (row != null) {
                // A rating of 0 means no symptom, so a stored row is removed and a missing row
                // stays missing.
                symptomDb.deleteSymptom(day, i);
            }
        }
        // The day record is written even when every rating is 0, so a day with no record gets one
        // with the flag false.
        DayRecord dayRecord = DatabaseHolder.getCalendarDb(activity.getApplicationContext()).getDay(day);
        if (dayRecord != null) {
            dayRecord.hasSymptoms = hasSymptoms;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).updateDay(dayRecord);
        } else {
            dayRecord = new DayRecord();
            dayRecord.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
            dayRecord.date = AppHelper.dateToInt(day);
            dayRecord.hasSymptoms = hasSymptoms;
            DatabaseHolder.getCalendarDb(activity.getApplicationContext()).insertDay(dayRecord);
        }
        Bundle extras = new Bundle();
        // 18 is the action code the caller reads for symptom changes; the delete path sends the
        // same code.
        extras.putInt("day_action", 18);
        extras.putLong("clicked_day", day);
        extras.putBoolean("had_symptoms_icon", hasSymptoms);
        Intent result = new Intent();
        result.putExtras(extras);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
