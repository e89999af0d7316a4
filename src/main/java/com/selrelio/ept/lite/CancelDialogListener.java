/*
 * Closes the given AlertDialog on click; cancel also fires the dialog's cancel listener if one is
 * set.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener
{
	final DayLongClickListener owner;
	private final AlertDialog dialog;
	CancelDialogListener(DayLongClickListener owner, AlertDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		this.dialog.cancel();
	}
}
