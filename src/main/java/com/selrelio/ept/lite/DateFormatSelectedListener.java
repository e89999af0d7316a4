/*
 * Spinner listener for the calendar date format. The selected position is written as
 * "calendar_dateformat", the shared formats are rebuilt through DateFormats.initFormats with the
 * same preferences, and the spinner's text for that position is copied into the settings row. The
 * write comes first so the preferences handed to initFormats already hold the new code.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Stores the picked calendar date format (its DateFormatType code is the position) and applies it.
 */
final class DateFormatSelectedListener implements AdapterView.OnItemSelectedListener {
	final SettingsActivity activity;

	DateFormatSelectedListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		// A spinner also reports its first selection when shown, so this write and the rebuild
		// also run when the screen opens.
		prefs.edit().putInt("calendar_dateformat", position).commit();
		DateFormats.initFormats(activity.getBaseContext(), prefs);
		// The row shows today's date in the picked format, as the spinner item does.
		activity.calendarFormatDesc.setText((String) parent.getItemAtPosition(position));
	}

	/**
	 * Nothing is stored when the selection is cleared.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
