/*
 * Adapter that shows one row per name in activity.symptomNames and also listens to every row's
 * rating bar. Each bar carries its row position as a tag. A change stores the new rating, cut to
 * an int, into activity.symptomValues at that position, where the save handler reads it.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * One row per custom symptom: its name and its severity for the day (0 stars = none), kept in
 * activity.symptomValues.
 */
final class SymptomsAdapter extends BaseAdapter implements RatingBar.OnRatingBarChangeListener {
    final SymptomsActivity activity;

    SymptomsAdapter(SymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.symptomNames.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.symptomNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View row = view;
        if (row == null) {
            // The listener is attached only when a row is first inflated, and recycled rows keep
            // it.
            row = activity.getLayoutInflater().inflate(R.layout.symptoms_item, group, false);
            ((RatingBar) row.findViewById(R.id.rbSymptomSevere)).setOnRatingBarChangeListener(this);
        }
        ((TextView) row.findViewById(R.id.tvSymptomName)).setText(activity.symptomNames[position]);
        RatingBar severe = (RatingBar) row.findViewById(R.id.rbSymptomSevere);
        // The tag is set first, so the change below writes the row's own value back.
        severe.setTag(position);
        // Rebinding a recycled row also fires the listener, which is harmless because it stores
        // the value already there.
        severe.setRating(activity.symptomValues[position]);
        return row;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ratings are floats and the cast drops any fraction, so 2.5 stars is saved as 2.
        activity.symptomValues[(Integer) ratingBar.getTag()] = (int) rating;
    }
}
