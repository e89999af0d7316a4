/*
 * Settings row handler that starts the notification sound activity with a plain explicit intent
 * and asks for no result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the notification sound screen from its settings row.
 */
final class NotificationSoundClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	NotificationSoundClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), NotificationSoundActivity.class));
	}
}
