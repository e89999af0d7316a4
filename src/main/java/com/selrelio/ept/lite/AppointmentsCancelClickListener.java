/*
 * Close handler for the appointments list. It reads the had_notification_icon marker from the
 * preferences, then either only finishes or returns the selected day and the appointment count to
 * the caller.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class AppointmentsCancelClickListener implements View.OnClickListener {
	final AppointmentsActivity activity;

	AppointmentsCancelClickListener(AppointmentsActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		final SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		
		// -1 means the key was never written, and the activity then finishes without setting a
		// result.
		if (prefs.getInt("had_notification_icon", -1) == -1) {
			activity.finish();
		} else {
			final Bundle bundle = new Bundle();
			// Otherwise the caller receives day action 41, the day, and the current appointment count.
			bundle.putInt("day_action", 41);
			bundle.putLong("clicked_day", activity.selectedDay.getTimeInMillis());
			// The count is stored under had_notification_icon, so the caller receives the number
			// of appointments, not the stored marker value.
			bundle.putInt("had_notification_icon", activity.appointments.size());
			final Intent intent = new Intent();
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}

	}

}
