/*
 * Supplies the rows of the small edit/remove menu shown in a dialog after a long press. The
 * constructor decides from its two flags which options appear and takes their labels from the
 * context_menu_options string array. getView inflates each row once, keeps its views in a holder
 * stored as the row's tag, and refills the label and icon for each position.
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

final class ContextMenuAdapter extends BaseAdapter {
    final CommonActivity activity;
    /**
     * Holds zero, one or two options. Click positions are indices into this list, so they equal
     * the option codes 0 and 1 only when edit is shown. With only remove shown, remove sits at
     * position 0.
     */
    private ArrayList<ContextMenuOption> options;
    private LayoutInflater inflater;

    public ContextMenuAdapter(CommonActivity commonActivity, boolean showEdit, boolean showRemove) {
        options = new ArrayList<ContextMenuOption>();
        activity = commonActivity;
        inflater = (LayoutInflater) commonActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Index 0 is read only when showEdit is set and index 1 only when showRemove is set.
        String[] optionNames = commonActivity.getResources().getStringArray(R.array.context_menu_options);

        // First option edits, second option removes
        if (showEdit) {
            options.add(new ContextMenuOption(commonActivity, optionNames[0], 0));
        }
        if (showRemove) {
            options.add(new ContextMenuOption(commonActivity, optionNames[1], 1));
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View view2;
        ContextMenuViewHolder vh;
        ContextMenuOption option;
        // A recycled row already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (view == null) {
            vh = new ContextMenuViewHolder(activity);
            view2 = inflater.inflate(R.layout.my_context_menu_item, null);
            vh.label = (TextView) view2.findViewById(R.id.tvOpt);
            vh.icon = (ImageView) view2.findViewById(R.id.ivIcon);
            view2.setTag(vh);
        } else {
            vh = (ContextMenuViewHolder) view.getTag();
            view2 = view;
        }

        option = options.get(position);
        vh.label.setText(option.label);
        // Type 0 gets the edit icon; any other value gets the remove icon.
        if (option.iconType == 0) {
            vh.icon.setImageResource(R.drawable.edit16_16);
        } else {
            vh.icon.setImageResource(R.drawable.remove16_16);
        }
        vh.label.setId(position);

        return view2;
    }
}
