/*
 * Handles the No button of the waist delete dialog. It only cancels the dialog, leaving the stored
 * waist and the screen as they are.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class WaistDeleteCancelListener implements View.OnClickListener
{
	final WaistLongClickListener parent;
	private final AlertDialog dialog;
	
	WaistDeleteCancelListener(WaistLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
	}
}
