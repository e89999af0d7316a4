/*
 * Builds an explicit intent on the application context, marks it with the boolean extra "update"
 * set to true, and starts NewUserActivity for a result so SettingsActivity's own result handling
 * receives the reply.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the current user's details for editing; its result (request 15) updates the row
 * description.
 */
final class UserPasswordClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	UserPasswordClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), NewUserActivity.class);
		intent.putExtra("update", true);
		activity.startActivityForResult(intent, 15);
	}
}
