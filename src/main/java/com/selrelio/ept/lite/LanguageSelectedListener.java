/*
 * Spinner listener for the language setting. The selected position is turned into a Language
 * through Language.fromCode, and nothing happens when its tag equals the current locale's
 * language. Otherwise the language is applied, its code and a "language_changed" flag are stored,
 * and SettingsActivity's helpers refresh the labels, reset the custom items and mark symptoms and
 * moods as changed.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.model.Language;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Switches the app to the picked language, stores it for the user, and renames the screen's texts
 * and the default symptoms and moods.
 */
final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
	final SettingsActivity activity;

	LanguageSelectedListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Language lang = Language.fromCode(position);
		// The spinner also reports the language already in use when it is first shown.
		if (lang.getTag().equals(activity.getResources().getConfiguration().locale.getLanguage())) {
			return;
		}
		activity.applyLanguage(lang);
		SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		// The Language code is stored, not the spinner position; the two agree only through
		// fromCode.
		prefs.edit().putInt("language", lang.getCode()).putBoolean("language_changed", true).commit();
		// These helpers run after the language is both applied and stored.
		SettingsActivity.refreshAllLabels(activity);
		SettingsActivity.resetCustomItems(activity);
		SettingsActivity.markSymptomsChanged(activity);
		SettingsActivity.markMoodsChanged(activity);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
