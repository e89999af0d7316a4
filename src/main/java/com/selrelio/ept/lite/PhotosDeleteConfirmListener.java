/*
 * Deletes a day's photos when the Yes button of the dialog built by PhotosLongClickListener is
 * pressed, working on the CalendarDayActivity reached through parent. It removes the photo files,
 * clears the record's hasPhotos flag, deletes the image rows for the day and saves the record. It
 * then returns a result and closes the screen.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.DatabaseBackupHelper;
import com.selrelio.ept.lite.utils.DateFormats;

final class PhotosDeleteConfirmListener implements View.OnClickListener
{
	final PhotosLongClickListener parent;
	private final AlertDialog dialog;
	
	PhotosDeleteConfirmListener(PhotosLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
		// With no record, or no photos flagged, only the dialog closes and the screen stays open.
		if (parent.activity.dayRecord != null && parent.activity.dayRecord.hasPhotos)
		{
			// Photos are addressed by the day formatted with DAY_FORMAT, the folder key savePhoto uses.
			DatabaseBackupHelper.deletePhotos(parent.activity, DateFormats.DAY_FORMAT.format(parent.activity.selectedDay.getTime()));
			parent.activity.dayRecord.hasPhotos = false;
			DatabaseHolder.getImageDb(parent.activity.getApplicationContext()).deleteByDate(parent.activity.selectedDay.getTimeInMillis());
	   		DatabaseHolder.getCalendarDb(parent.activity.getApplicationContext()).updateDay(parent.activity.dayRecord);
			Bundle bundle = new Bundle();
			// Action 30 is also the request code OpenPhotosListener uses; had_photos is set to
			// false for the caller.
			bundle.putInt("day_action", 30);
			bundle.putLong("clicked_day", parent.activity.selectedDay.getTimeInMillis());
			bundle.putBoolean("had_photos", false);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			parent.activity.setResult(Activity.RESULT_OK, intent);
			parent.activity.finish();
		}
	}
}
