/*
 * Keeps the settings activity it was built with and, on each click, launches BackupActivity
 * through an explicit intent on the application context.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the backup screen from its settings row.
 */
final class BackupClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	BackupClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), BackupActivity.class));
	}
}
