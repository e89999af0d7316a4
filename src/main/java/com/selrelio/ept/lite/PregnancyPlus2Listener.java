/*
 * When the plus-two box toggles, shifts the date again. It passes the current day count, -1 for
 * the type, and 1 or 0 for the box state.
 */
package com.selrelio.ept.lite;

import android.widget.CompoundButton;

final class PregnancyPlus2Listener implements CompoundButton.OnCheckedChangeListener {
	final PregnancyPeriodActivity activity;

	PregnancyPlus2Listener(PregnancyPeriodActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final int preg_days = activity.daysPicker.getValue();
		final int plus2 = activity.plus2Check.isChecked() ? 1 : 0;
		PregnancyPeriodActivity.shiftDate(activity, preg_days, -1, plus2);
	}

}
