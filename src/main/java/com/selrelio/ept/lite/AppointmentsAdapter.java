/*
 * Builds the list adapter for the appointments screen. The constructor turns each
 * AppointmentRecord in the activity's appointments list into an AppointmentRow with a label and a
 * time text, once. getView then binds those precomputed rows into recycled item views through an
 * AppointmentViewHolder. Because the rows are a snapshot taken at construction, later changes to
 * the activity's list appear only after a new adapter is built.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.utils.AppHelper;

import java.util.ArrayList;

/**
 * ArrayAdapter to show Appointments
 *
 */
final class AppointmentsAdapter extends BaseAdapter {

    final AppointmentsActivity activity;
    /**
     * Holds AppointmentRow objects in the same order as activity.appointments, so a list position
     * maps directly to an appointment index.
     */
    private ArrayList items = new ArrayList();
    private String[] times;
    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param activity
     */
    public AppointmentsAdapter(AppointmentsActivity activity) {
        super();
        this.activity = activity;
        // Entries are picked by timeAgo, which must be within this array's bounds.
        times = activity.getResources().getStringArray(R.array.times_ago);

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < activity.appointments.size(); i++) {
            AppointmentRow newsItem = new AppointmentRow(activity);
            AppointmentRecord appointment = activity.appointments.get(i);

            // The label is the subject, then the location and the doctor name, each added only
            // when it is not blank. For subject Checkup, a blank location and doctor X, the label
            // is Checkup,X, with no space after the comma.
            newsItem.label = appointment.subject;
            if (AppHelper.isNotBlank(appointment.location)) {
                newsItem.label += "," + appointment.location;
            }
            if (AppHelper.isNotBlank(appointment.doctorName)) {
                newsItem.label += "," + appointment.doctorName;
            }
            newsItem.value = appointment.time + ", " + times[appointment.timeAgo];
            this.items.add(newsItem);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder holder;

        // A recycled view already carries its holder in its tag, so inflating the layout and
        // looking up its views happens only for new views.
        if (convertView == null) {
            holder = new AppointmentViewHolder(activity);

            convertView = inflater.inflate(R.layout.apps_and_pills_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvSubject);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        }
        else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }

        AppointmentRow row = (AppointmentRow) items.get(position);
        holder.titleView.setText(row.label);
        holder.timeView.setText(row.value);

        return convertView;
    }
}
