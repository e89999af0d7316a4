/*
 * Handles the No button of the remove-all dialog. It only cancels the dialog, so the day's data
 * and the screen stay as they are.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class RemoveAllCancelListener implements View.OnClickListener
{
	final RemoveAllClickListener parent;
	private final AlertDialog dialog;
	
    RemoveAllCancelListener(RemoveAllClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

    public final void onClick(android.view.View v)
	{
		dialog.cancel();
	}
}
