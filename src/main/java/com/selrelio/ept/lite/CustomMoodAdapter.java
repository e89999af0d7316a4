/*
 * Supplies list rows for the user's custom moods, each showing a name and an icon. The constructor
 * copies the name and icon index of every mood in the activity's list, keeping their order.
 * getView inflates custom_mood_item rows once, caches their views in a holder stored as the tag,
 * and turns the icon index into a drawable through CustomMoodNewActivity.moodIcons.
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

final class CustomMoodAdapter extends BaseAdapter {
    final CustomMoodActivity activity;
    private ArrayList<CustomMoodItem> items;
    private LayoutInflater inflater;

    public CustomMoodAdapter(CustomMoodActivity customMoodActivity) {
        items = new ArrayList<CustomMoodItem>();
        activity = customMoodActivity;
        inflater = (LayoutInflater) customMoodActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomMoodItem item;
        com.selrelio.ept.lite.data.CustomMood mood;

        // The copy keeps the order of moods, so the long-click listener can index moods with the
        // row position.
        for (int i = 0; i < activity.moods.size(); i++) {
            item = new CustomMoodItem(activity);
            mood = (com.selrelio.ept.lite.data.CustomMood) activity.moods.get(i);
            item.name = mood.name;
            item.icon = mood.icon;
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View view2 = view;
        CustomMoodViewHolder holder;
        CustomMoodItem item;
        if (view == null) {
            holder = new CustomMoodViewHolder(activity);
            view2 = inflater.inflate(R.layout.custom_mood_item, null);
            holder.nameView = (TextView) view2.findViewById(R.id.tvCustomMood);
            holder.iconView = (ImageView) view2.findViewById(R.id.ivCustomMood);
            view2.setTag(holder);
        } else {
            // A recycled row already carries its holder, and view2 already points at that row.
            holder = (CustomMoodViewHolder) view.getTag();
        }

        item = items.get(position);
        holder.nameView.setText(item.name);
        holder.nameView.setId(position);
        // The icon is stored as an array index, not a resource id. A value outside the moodIcons
        // bounds throws ArrayIndexOutOfBoundsException here.
        holder.iconView.setImageResource(CustomMoodNewActivity.moodIcons[item.icon]);

        return view2;
    }
}
