/*
 * Turns a spinner choice into a day shift measured from index 7: position 9 shifts by +2, position
 * 7 by 0 and position 0 by -7.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final CalendarDayActivity activity;
	
	SpinnerSelectionListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A selection that arrives while isFirstLoad is false is skipped, and the assignment below
		// makes every later selection shift.
		if (activity.isFirstLoad) {
			activity.shiftDay(position - 7);
		}
		activity.isFirstLoad = true;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
