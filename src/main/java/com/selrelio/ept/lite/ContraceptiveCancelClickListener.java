/*
 * Handles the No button of the contraceptive delete prompt: it only cancels the dialog, so no
 * store, flag or result is changed.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class ContraceptiveCancelClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final ContraceptiveIconLongClickListener parent;
	
	ContraceptiveCancelClickListener(ContraceptiveIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
	}
}
