/*
 * Shows a fixed String array as plain text rows, one per element. Each row's id is its position.
 */
package com.selrelio.ept.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.R;

public final class StringAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private String[] items;
	
	public StringAdapter(Context context, String[] items)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	
	@Override
	public final int getCount() 
	{
		return items.length;
	}
	
	@Override
	public final Object getItem(int position) 
	{
		return items[position];
	}
	
	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		TextViewHolder holder;
		
		if(view == null)
		{
			holder = new TextViewHolder();
			view = inflater.inflate(R.layout.my_list_view_item, null);
			// tvItem is looked up only when a row is inflated. Recycled rows get it from the
			// holder stored in the tag.
			holder.text = (TextView)view.findViewById(R.id.tvItem);
			
			view.setTag(holder);
		}
		else
			holder = (TextViewHolder)view.getTag();
		
		String item = items[position];
		// Text is set on every bind, so a recycled row never keeps a stale string.
		holder.text.setText(item);
		return view;
	}
}
