/*
 * Feeds the custom symptom list straight from the activity's symptoms list. Every call reads that
 * list as it is now, so a changed list shows once the adapter is told its data changed. Each row
 * is a single TextView holding the symptom name.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.CustomSymptom;

/**
 * Rows of the custom symptom list, read from activity.symptoms.
 */
final class CustomSymptomAdapter extends BaseAdapter {
    final CustomSymptomsActivity activity;

    CustomSymptomAdapter(CustomSymptomsActivity activity) {
        this.activity = activity;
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
        // The position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        // A recycled row is reused as is; otherwise the row layout is inflated against the list
        // without being attached to it.
        TextView row = (TextView) view;
        if (row == null) {
            row = (TextView) activity.getLayoutInflater().inflate(R.layout.custom_symptoms_item, group, false);
        }
        row.setText(((CustomSymptom) activity.symptoms.get(position)).name);
        return row;
    }
}
