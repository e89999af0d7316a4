/*
 * Keeps the settings activity it was built with and, on each click, launches AboutUsActivity
 * through an explicit intent on the application context.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the about us screen from its settings row.
 */
final class AboutUsClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	AboutUsClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), AboutUsActivity.class));
	}
}
