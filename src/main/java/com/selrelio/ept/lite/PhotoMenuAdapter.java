/*
 * Backs the photo context menu with two fixed entries, delete and then share, built from string
 * resources in the constructor. Each row gets an icon chosen by its action code. Views are
 * recycled through a PhotoMenuItemHolder kept in the row's tag.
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

final class PhotoMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();
	final PhotosActivity activity;
	
	public PhotoMenuAdapter(PhotosActivity inAct) {
		super();
		activity = inAct;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final String delString = activity.getString(R.string.delete);
		final String shareString = activity.getString(R.string.share_with_your_friends);
		// Order matters: PhotoMenuClickListener treats menu position 0 as delete and any other
		// position as share, so delete must be added first.
		items.add(new PhotoMenuItem(activity, delString, 0));
		items.add(new PhotoMenuItem(activity, shareString, 1));
	}
	

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoMenuItemHolder holder;

		if (convertView == null) {
			holder = new PhotoMenuItemHolder(activity);
			convertView = inflater.inflate(R.layout.my_context_menu_item, null);
			
			holder.label = (TextView)convertView.findViewById(R.id.tvOpt);
			holder.icon = (ImageView)convertView.findViewById(R.id.ivIcon);
			
			// The holder kept in the tag lets a recycled row skip its findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (PhotoMenuItemHolder)convertView.getTag();
		}
		

		final PhotoMenuItem row = (PhotoMenuItem) items.get(position);

		
		holder.label.setText(row.text);

		// Action 0 gets the remove icon, and every other action gets the share icon.
		if (row.action == 0) holder.icon.setImageResource(R.drawable.remove16_16);
		else holder.icon.setImageResource(R.drawable.share16_16);
		holder.label.setId(position);

		return convertView;
	}

   
}
