/*
 * Turns the activity's pills into display rows once, in the constructor, and serves them to a list
 * with recycled views. Each title joins the type name, the pill name and an optional subject. Each
 * detail joins the time with a times-ago label. Later changes to pills are not shown until a new
 * adapter is built.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.utils.AppHelper;

import java.util.ArrayList;

final class PillsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] timesAgo;
	private ArrayList rows = new ArrayList();
	final PillsActivity activity;

	public PillsListAdapter(PillsActivity inAct) {
		super();
		activity = inAct;

		timesAgo = activity.getResources().getStringArray(R.array.times_ago);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final String[] types = activity.getResources().getStringArray(R.array.array_pill_vaccine);

		// One row per pill, in the same order, so list positions match indexes in activity.pills.
		for (int i = 0; i < activity.pills.size(); i++) {
			final PillRowItem row = new PillRowItem(activity);
			final PillVaccine vaccine = activity.pills.get(i);
			
			// type.getCode() and timeAgo must be valid indexes into their string arrays. For
			// example, name "A" with an empty subject gives the type string followed by ", A".
			row.title = types[vaccine.type.getCode()];
			row.title += ", " + vaccine.name;
			// A blank subject adds nothing, so the title gets no trailing comma.
			if (AppHelper.isNotBlank(vaccine.subject)) row.title += ", " + vaccine.subject;
			
			// For example, time 8 and timeAgo 0 give "8, " followed by the first times_ago entry.
			row.detail = String.valueOf(vaccine.time) + ", "
					+ timesAgo[vaccine.timeAgo];
			rows.add(row);
		}
	}

	public final int getCount() {
		return rows.size();
	}

	public final Object getItem(int position) {
		return rows.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PillRowHolder holder;

		if (convertView == null) {
			holder = new PillRowHolder(activity);
			convertView = inflater.inflate(R.layout.apps_and_pills_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.tvSubject);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			// Keeping the holder in the tag lets a recycled row reuse its view lookups.
			convertView.setTag(holder);
		} else {
			holder = (PillRowHolder) convertView.getTag();
		}

		final PillRowItem row = (PillRowItem) rows.get(position);
		holder.titleView.setText(row.title);
		holder.timeView.setText(row.detail);

		return convertView;
	}

}
