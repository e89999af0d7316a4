/*
 * Handles a choice in the photo context menu for the grid position captured at long-press time. It
 * closes the dialog, then resolves the photo id from the activity's photoIds and dayText. It then
 * either deletes that photo or shares it through a chooser.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

final class PhotoMenuClickListener implements AdapterView.OnItemClickListener {
	final PhotoLongClickListener parent;
	private final AlertDialog dialog;
	private final int position;
	
	PhotoMenuClickListener(PhotoLongClickListener inParent, AlertDialog cevap, int pos) {
		parent = inParent;
		dialog = cevap;
		position = pos;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
		dialog.cancel();
		final String touchedDay = this.parent.activity.dayText;
		final int photoId = this.parent.activity.photoIds.get(position);
		
		// Menu position 0 is the delete entry, which PhotoMenuAdapter adds first.
		if (mPosition == 0) {	//Delete photo
			final Bitmap oBitmap = DatabaseBackupHelper.loadPhoto(this.parent.activity, touchedDay, photoId);
			if (oBitmap != null) {
				// The id is dropped and the grid reloaded only when the bitmap loaded and
				// deletePhoto returned true.
				if (DatabaseBackupHelper.deletePhoto(this.parent.activity, touchedDay, photoId)) {
					// position is an int, so this removes by index, not by value.
					this.parent.activity.photoIds.remove(position);
					PhotosActivity.removePhoto(this.parent.activity, photoId);
					this.parent.activity.loadPhotos();
				}
			}
		} else {	//Share photo
			
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			final Uri uri = Uri.parse("file:///" + DatabaseBackupHelper.getPhotoPath(this.parent.activity, touchedDay, photoId));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			this.parent.activity.startActivity(Intent.createChooser(intent, this.parent.activity.getString(R.string.share_with_your_friends)));
		}
	}

}
