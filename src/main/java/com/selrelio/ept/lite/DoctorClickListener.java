/*
 * Settings row handler that starts GoingToDoctorActivity with a plain intent; no request code is
 * used, so nothing comes back to the settings screen.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the going-to-doctor screen from its settings row.
 */
final class DoctorClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	DoctorClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), GoingToDoctorActivity.class));
	}
}
