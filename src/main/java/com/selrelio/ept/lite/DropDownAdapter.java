package com.selrelio.ept.lite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter that draws each item with drop_down_view.
 */
public final class DropDownAdapter extends ArrayAdapter<String> {
    final CommonActivity activity;
    String[] items;

    public DropDownAdapter(CommonActivity paramCommonActivity, Context paramContext, String[] paramArrayOfString) {
        super(paramContext, R.layout.drop_down_view, paramArrayOfString);
        activity = paramCommonActivity;
        items = paramArrayOfString;
    }

    /**
     * A new view is inflated on every call; recycled views are not reused.
     */
    private View createItemView(int paramInt, ViewGroup paramViewGroup) {
        View itemView = activity.getLayoutInflater()
                .inflate(R.layout.drop_down_view, paramViewGroup, false);
        TextView textView = (TextView) itemView.findViewById(R.id.name_view);
        // Positions past the array leave the layout's default text in place.
        if (paramInt < items.length) {
            textView.setText(items[paramInt]);
        }
        return itemView;
    }

    @Override
    public View getDropDownView(int paramInt, View view, ViewGroup paramViewGroup) {
        return createItemView(paramInt, paramViewGroup);
    }

    @Override
    public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
        return createItemView(paramInt, paramViewGroup);
    }

    /**
     * Only delegates to ArrayAdapter.
     */
    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }
}
