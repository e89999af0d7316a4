package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the pregnancy period screen from its settings row.
 */
final class PregnancyClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	PregnancyClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), PregnancyPeriodActivity.class));
	}
}
