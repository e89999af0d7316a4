/*
 * Adapter for the day's moods list. It copies activity.moodItems once in the constructor and
 * serves rows only from that copy, so later changes to the activity's list show only in a new
 * adapter. Rows use the moods_item layout with a MoodListViewHolder kept in the view's tag, so a
 * recycled row is refilled without further findViewById calls.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter to show the moods of the day
 *
 */
final class MoodListAdapter extends BaseAdapter
{

    final MoodsActivity activity;
    /**
     * Rows are taken once from activity.moodItems, in the order of activity.moods.
     */
    private ArrayList items = new ArrayList();

    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param activity
     */
    public MoodListAdapter(MoodsActivity activity)
    {
        super();
        this.activity = activity;
        // The inflater is fetched once and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A shallow copy: the list is new but holds the same MoodListItem objects.
        items.addAll(activity.moodItems);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position is the id, so ids are not stable when rows change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MoodListViewHolder holder;

        if (convertView == null)
        {
            holder = new MoodListViewHolder(activity);

            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.moods_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivMood);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvMood);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvMoodTime);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MoodListViewHolder) convertView.getTag();
        }

        // All three views are set on every call, so a recycled row keeps nothing from the mood it
        // showed before.
        MoodListItem item = (MoodListItem) items.get(position);
        holder.iconView.setImageResource(item.icon);
        holder.nameView.setText(item.name);
        // A null timeText shows as an empty field, since TextView treats null text as empty.
        holder.timeView.setText(item.timeText);

        return convertView;
    }

}
