/*
 * Passes a click on this view on to the language spinner, which opens.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class SettingsRelayClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsRelayClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.languageSpinner.performClick();
	}
}
