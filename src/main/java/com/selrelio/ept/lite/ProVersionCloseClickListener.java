/*
 * Closes the pro version screen when its button is clicked.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class ProVersionCloseClickListener implements View.OnClickListener {
	final ProVersionActivity activity;
	
	ProVersionCloseClickListener(ProVersionActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
