/*
 * Settings row handler that starts the custom moods activity with a plain explicit intent and asks
 * for no result back.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the custom moods screen from its settings row.
 */
final class MoodsClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	MoodsClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		// The application context only builds the explicit intent; the activity itself starts it.
		activity.startActivity(new Intent(activity.getApplicationContext(), CustomMoodActivity.class));
	}
}
