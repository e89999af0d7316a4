/*
 * On a week start selection, reads the stored first weekday from the current user's preferences
 * file, and only when the choice differs writes the new Calendar constant plus a change flag and
 * updates the row's description text.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

/**
 * Stores the picked first day of the week (position 0 Sunday, 1 Monday) and flags the change for
 * the calendar.
 */
final class WeekStartSelectedListener implements AdapterView.OnItemSelectedListener {
	final SettingsActivity activity;

	WeekStartSelectedListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		// The position the spinner was set up with is no change.
		int current = prefs.getInt("week_starting_date", -1) == Calendar.SUNDAY ? 0 : 1;
		if (position == current) {
			return;
		}
		prefs.edit().putInt("week_starting_date", position == 0 ? Calendar.SUNDAY : Calendar.MONDAY)
				.putBoolean("week_starting_date_changed", true).commit();
		activity.weekStartDesc.setText(position == 0 ? R.string.sunday : R.string.monday);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
