/*
 * Holds the precomputed title and detail strings for one row of PillsListAdapter.
 */
package com.selrelio.ept.lite;

final class PillRowItem {
	String title, detail;
	final PillsActivity activity;
	
	PillRowItem(PillsActivity inAct) {
		activity = inAct;
	}
	
}
