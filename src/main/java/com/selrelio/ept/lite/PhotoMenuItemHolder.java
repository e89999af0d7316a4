/*
 * Caches one photo menu row's label and icon views, so recycled rows skip lookups.
 */
package com.selrelio.ept.lite;

import android.widget.ImageView;
import android.widget.TextView;

final class PhotoMenuItemHolder {
final PhotosActivity activity;
	
	PhotoMenuItemHolder(PhotosActivity inActivity) {
		activity = inActivity;
	}
	
	TextView label;
	ImageView icon;
}
