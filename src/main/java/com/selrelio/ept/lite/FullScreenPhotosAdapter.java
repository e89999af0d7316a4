/*
 * Supplies one ImageView per id in the full-screen activity's photoIds list. Each bitmap is loaded
 * through DatabaseBackupHelper for the activity's dayText on every getView call. The count follows
 * photoIds, and the item and the id are both just the position in that list.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

public final class FullScreenPhotosAdapter extends BaseAdapter {
	private Context mContext;
	final PhotosFullScreenActivity activity;

	public FullScreenPhotosAdapter(PhotosFullScreenActivity photos, Context c) {
		activity = photos;
		mContext = c;
	}

	@Override
	public int getCount() {
		return activity.photoIds.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		Bitmap bitmap;
		if (convertView == null) {
			// if it's not recycled, create a new view
			imageView = new ImageView(mContext);
			imageView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView;
		}

		// The position indexes photoIds directly, so it must stay within the list's current size.
		final int photoId = activity.photoIds.get(position);
		bitmap = DatabaseBackupHelper.loadPhoto(mContext, activity.dayText, photoId);
		// Only a bitmap that loads replaces the image and sets the tag to the position.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setTag(position);
		}
		return imageView;
	}
}
