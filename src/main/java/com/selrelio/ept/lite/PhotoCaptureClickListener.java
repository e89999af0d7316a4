/*
 * Starts the camera capture intent and tells it to write the picture to the temp file from
 * DatabaseBackupHelper. PhotosActivity gets the result under request code 31.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

import java.io.File;

final class PhotoCaptureClickListener implements View.OnClickListener {
	final PhotosActivity activity;
	
	PhotoCaptureClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final File out = DatabaseBackupHelper.getTempPhotoFile();
		if (out != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
			activity.startActivityForResult(intent, 31);	
		} else {
			v.getContext();
			PhotosActivity.showSdCardMessage(activity);
		}
	}
}
