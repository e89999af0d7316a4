/*
 * Handles the add button of the appointments screen. It either refuses with the upgrade toast or
 * opens the new appointment editor for the selected day and waits for its result.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class AddAppointmentClickListener implements View.OnClickListener {
	final AppointmentsActivity activity;

	AddAppointmentClickListener(AppointmentsActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		// Any existing appointment blocks adding another and shows the upgrade message.
		if (activity.appointments.size() > 0) {
			activity.showMessage(R.string.buy_pro, true);
		} else {
			final Intent intent = new Intent(activity.getApplicationContext(), NewAppointmentActivity.class);
			// The editor receives the day as epoch milliseconds under clicked_day.
			intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
			// Request code 40 lets the appointments activity recognise this editor's result when
			// it comes back.
			activity.startActivityForResult(intent, 40);
		}
	}

}
