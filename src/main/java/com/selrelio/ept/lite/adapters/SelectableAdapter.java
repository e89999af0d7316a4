/*
 * Shows a list of User objects as checkable rows, reusing the language row layout. It marks the
 * row whose id equals the current user id stored in preferences. Preferences are read once for
 * each bound row.
 */
package com.selrelio.ept.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrelio.ept.lite.R;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.List;

public final class SelectableAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * A raw List is used, so every element must be a User, or getView throws ClassCastException.
	 */
	private List items;
	
	public SelectableAdapter(Context context, List items)
	{
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		CheckedViewHolder holder;
		
		if(view == null)
		{
			holder = new CheckedViewHolder();
			
			view = inflater.inflate(R.layout.language_item, null);
			holder.label = (CheckedTextView)view;
			view.setTag(holder);
		}
		else
			holder = (CheckedViewHolder)view.getTag();
		
		User item = (User)items.get(position);
		holder.label.setText(item.name);
		
		// The row is cleared first because a recycled view may still be checked from the user it
		// showed before.
		holder.label.setChecked(false);
		// The row of the signed-in user shows as checked.
		if(item.id == PrefsUtils.getCurrentUserId(inflater.getContext()))
		{
			holder.label.setChecked(true);
		}
		
		return view;
	}
}
