/*
 * Handles the No button of the symptoms delete dialog. It only cancels the dialog, leaving the
 * symptoms and the day record untouched.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class SymptomsDeleteCancelListener implements View.OnClickListener
{
	final SymptomsLongClickListener parent;
	private final AlertDialog dialog;
	
	SymptomsDeleteCancelListener(SymptomsLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
	}
}
