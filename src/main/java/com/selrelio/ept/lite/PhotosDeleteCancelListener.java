/*
 * Handles the No button of the photo delete dialog. It only cancels the dialog, so no photo or day
 * data is touched here.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class PhotosDeleteCancelListener implements View.OnClickListener
{
	final PhotosLongClickListener parent;
	private final AlertDialog dialog;
	
	PhotosDeleteCancelListener(PhotosLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
	}
}
