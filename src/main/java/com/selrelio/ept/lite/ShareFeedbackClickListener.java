/*
 * Settings row handler that starts the share and feedback activity with a plain explicit intent
 * and asks for no result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the share and feedback screen from its settings row.
 */
final class ShareFeedbackClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	ShareFeedbackClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), ShareFeedbackActivity.class));
	}
}
