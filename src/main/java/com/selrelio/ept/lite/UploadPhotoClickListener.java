/*
 * Starts the gallery image picker for PhotosActivity when a temp photo file is available, and
 * otherwise shows the activity's storage message instead.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

final class UploadPhotoClickListener implements View.OnClickListener {
	final PhotosActivity activity;
	
	UploadPhotoClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		// A null temp photo file is treated as missing storage, so the picker is not launched and
		// no result with code 43 can arrive.
		if (DatabaseBackupHelper.getTempPhotoFile() != null) {
			// The picked image comes back as a MediaStore Uri under request code 43.
			final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 43);
		} else {
			PhotosActivity.showSdCardMessage(activity);
		}
	}
}
