/*
 * Starts UnitsOfMeasureActivity for a result; request code 42 is how SettingsActivity tells this
 * result apart and updates the row.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the units of measure screen; its result (request 42) updates the row description.
 */
final class MeasureClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	MeasureClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.getApplicationContext(), UnitsOfMeasureActivity.class), 42);
	}
}
