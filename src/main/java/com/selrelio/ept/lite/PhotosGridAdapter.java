/*
 * Feeds the photo grid with one ImageView per entry of PhotosActivity.photoIds. The bitmap for
 * dayText is loaded through DatabaseBackupHelper on every getView call. The count follows
 * photoIds, and the item and the id are both just the position.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

public final class PhotosGridAdapter extends BaseAdapter {
	private Context mContext;
	final PhotosActivity activity;

	public PhotosGridAdapter(PhotosActivity photos, Context c) {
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

		final int photoId = activity.photoIds.get(position);
		bitmap = DatabaseBackupHelper.loadPhoto(mContext, activity.dayText, photoId);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// PhotoLongClickListener reads this tag back as the photo's grid position.
			imageView.setTag(position);
		}
		return imageView;
	}
}
