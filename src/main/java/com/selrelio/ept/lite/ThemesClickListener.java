/*
 * Click handler that starts ThemesActivity with an explicit intent built on the application
 * context, leaving SettingsActivity open beneath it and expecting no result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the theme picker from the settings themes row.
 */
final class ThemesClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	ThemesClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), ThemesActivity.class));
	}
}
