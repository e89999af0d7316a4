/*
 * Caches a pill row's title and time views for recycling in PillsListAdapter.
 */
package com.selrelio.ept.lite;

import android.widget.TextView;

final class PillRowHolder {
	TextView titleView, timeView;
	final PillsActivity activity;
	
	PillRowHolder(PillsActivity inAct) {
		activity = inAct;
	}
}
