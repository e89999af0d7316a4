/*
 * Handles the No button of the weight delete dialog. It only cancels the dialog, leaving the
 * stored weight and the screen as they are.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class WeightDeleteCancelListener implements View.OnClickListener
{
	final WeightLongClickListener parent;
	private final AlertDialog dialog;
	
	WeightDeleteCancelListener(WeightLongClickListener parent, AlertDialog dialog)
    {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.cancel();
	}
}
