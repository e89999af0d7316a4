/*
 * Handles the No button of the notification delete prompt: it only cancels the dialog, and no
 * appointment, flag or result changes.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class NotificationCancelClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final NotificationIconLongClickListener parent;
	
	NotificationCancelClickListener(NotificationIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
	}
}
