/*
 * Opens the date format spinner. It first rebuilds the spinner's entries when the stored
 * language_changed flag is true, and that flag counts as false when it is absent.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class SettingsLanguageClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsLanguageClickListener(SettingsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		final SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		if (prefs.getBoolean("language_changed", false)) {
			activity.setUpDateFormatSpinner();
		}
		activity.dateFormatSpinner.performClick();
	}
}
