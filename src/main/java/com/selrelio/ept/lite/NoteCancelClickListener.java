/*
 * Handles the No button of the note delete prompt: it only cancels the dialog and changes no note
 * or flag.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class NoteCancelClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;
	final NoteIconLongClickListener parent;
	
	NoteCancelClickListener(NoteIconLongClickListener parent, AlertDialog alertDialog) {
		this.parent = parent;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
	}
}
