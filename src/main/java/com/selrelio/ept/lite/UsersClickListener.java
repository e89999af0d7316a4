/*
 * Click handler that starts UsersActivity through an explicit intent on the application context;
 * SettingsActivity stays open and expects no result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the users screen from its settings row.
 */
final class UsersClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	UsersClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), UsersActivity.class));
	}
}
