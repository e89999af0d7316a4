/*
 * Handler for the week start row in settings; it holds SettingsActivity only to reach
 * weekStartSpinner.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WeekStartClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	WeekStartClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		// Forwards the click so the week start spinner opens its dropdown.
		activity.weekStartSpinner.performClick();
	}
}
