/*
 * Reacts to the period spinner in GoingToDoctorActivity by storing the chosen TrackingPeriod,
 * replacing the activity's symptoms with rows from the symptom database for that range, then
 * telling the list adapter to redraw.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.BaseAdapter;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.model.TrackingPeriod;

import java.util.Calendar;

/**
 * Lists the symptoms recorded in the chosen period, which ends today.
 */
final class TimesSelectedListener implements IcsAdapterView.OnItemSelectedListener {
    final GoingToDoctorActivity activity;

    TimesSelectedListener(GoingToDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
        activity.timeFrame = TrackingPeriod.fromCode(position);
        Calendar to = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        // Steps back by the period's amount in its own Calendar field; if a period had span
        // Calendar.MONTH and amount 3, the query would cover the last three months up to the
        // current moment.
        from.add(activity.timeFrame.getSpan(), -activity.timeFrame.getAmount());
        activity.symptoms = DatabaseHolder.getSymptomDb(activity.getApplicationContext())
                .getSymptomsBetween(from.getTimeInMillis(), to.getTimeInMillis());
        ((BaseAdapter) activity.symptomList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(IcsAdapterView<?> parent) {
    }
}
