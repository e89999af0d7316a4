/*
 * Closes the pills screen. When pill data has been recorded before, it also returns the day and
 * the current pill count to the caller.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class PillsDoneClickListener implements View.OnClickListener {
	final PillsActivity activity;

	PillsDoneClickListener(PillsActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		final SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		
		// getInt returns the -1 default when the key was never written, and in that case no result
		// is set.
		if (prefs.getInt("had_pill_or_vaccine_icon", -1) == -1) {
			activity.finish();
		} else {
			final Bundle bundle = new Bundle();
			// Packs day_action 49, the calendar day in milliseconds and the live pill count as
			// RESULT_OK extras.
			bundle.putInt("day_action", 49);
			bundle.putLong("clicked_day", activity.calendar.getTimeInMillis());
			bundle.putInt("had_pill_or_vaccine_icon", activity.pills.size());
			final Intent intent = new Intent();
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}

	}

}
