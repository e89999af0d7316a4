/*
 * List adapter over the activity's symptom records for the doctor screen. The custom symptom list
 * is loaded once at construction, and each record's symptom value is used as a position in it. A
 * record whose value lies outside that list therefore throws when its row is built. Rows are
 * reused whenever the list passes a recycled view.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.SymptomRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;

import java.util.List;

/**
 * Rows of activity.symptoms: the day, the custom symptom's name (symptom is its list position)
 * and the severity.
 */
final class SymptomSelectAdapter extends BaseAdapter {
    final GoingToDoctorActivity activity;
    private final List names;

    SymptomSelectAdapter(GoingToDoctorActivity activity) {
        this.activity = activity;
        // Because the list is loaded once, symptoms added later appear only after a new adapter is
        // made.
        names = DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext()).findAll();
    }

    @Override
    public int getCount() {
        return activity.symptoms.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.symptoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View row = view;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.going_to_doctor_item, group, false);
        }
        // Dates are stored as ints, and AppHelper turns them back into a Date before formatting.
        SymptomRecord record = (SymptomRecord) activity.symptoms.get(position);
        ((TextView) row.findViewById(R.id.tvSymptomDate)).setText(DateFormats.getDateFormat().format(AppHelper.intToDate(record.date)));
        ((TextView) row.findViewById(R.id.tvSymptomName)).setText(((CustomSymptom) names.get(record.symptom)).name);
        ((RatingBar) row.findViewById(R.id.rbSymptomSevere)).setRating(record.severe);
        return row;
    }
}
