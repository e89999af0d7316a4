/*
 * Array adapter that draws each string entry with the drop_down_view layout, both in the closed
 * view and in the drop-down list. Both paths go through createItemView, which inflates a fresh row
 * on every call instead of reusing the recycled view passed in.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class DropDownAdapter extends ArrayAdapter<String> {
    final CommonActivity activity;
    String[] items;

    public DropDownAdapter(CommonActivity commonActivity, Context context, String[] names) {
        super(context, R.layout.drop_down_view, names);
        activity = commonActivity;
        items = names;
    }

    private View createItemView(int position, ViewGroup viewGroup) {
        View itemView = activity.getLayoutInflater()
                .inflate(R.layout.drop_down_view, viewGroup, false);
        TextView textView = (TextView) itemView.findViewById(R.id.name_view);
        // A position past the end of items leaves the row with the layout's default text instead
        // of throwing.
        if (position < items.length) {
            textView.setText(items[position]);
        }
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return createItemView(position, viewGroup);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return createItemView(position, parent);
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }
}
