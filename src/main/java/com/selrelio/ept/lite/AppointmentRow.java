/*
 * Holds a label and value pair plus the appointments activity that owns it.
 */
package com.selrelio.ept.lite;

final class AppointmentRow {
	String label, value;
	final AppointmentsActivity activity;
	
	AppointmentRow(AppointmentsActivity inAct) {
		activity = inAct;
	}
}
