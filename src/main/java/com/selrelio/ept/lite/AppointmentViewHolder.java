/*
 * Keeps the title and time text views of one appointment row, plus its owning activity.
 */
package com.selrelio.ept.lite;

import android.widget.TextView;

final class AppointmentViewHolder {
	TextView titleView, timeView;
	final AppointmentsActivity activity;
	
	AppointmentViewHolder(AppointmentsActivity context) {
		activity = context;
	}
}
