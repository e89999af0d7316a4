/*
 * Settings row handler that starts the custom symptoms activity with a plain explicit intent and
 * asks for no result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the custom symptoms screen from its settings row.
 */
final class SymptomsClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SymptomsClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), CustomSymptomsActivity.class));
	}
}
