/*
 * Settings row handler that starts HelpActivity with a plain intent; no request code is used, so
 * nothing comes back to the settings screen.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help screen from its settings row.
 */
final class HelpClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	HelpClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), HelpActivity.class));
	}
}
