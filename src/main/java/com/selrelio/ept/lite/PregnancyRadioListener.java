/*
 * When the type radio changes, shifts the date again. It passes the current day count, a type of 0
 * for firstRadio, 1 for dueRadio or -1 otherwise, and -1 for plus2.
 */
package com.selrelio.ept.lite;

import android.widget.RadioGroup;

final class PregnancyRadioListener implements RadioGroup.OnCheckedChangeListener {
	final PregnancyPeriodActivity activity;

	PregnancyRadioListener(PregnancyPeriodActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		final int preg_days = activity.daysPicker.getValue();
		final int type = checkedId == activity.firstRadio.getId() ? 0 : (checkedId == activity.dueRadio.getId() ? 1 : -1);
		PregnancyPeriodActivity.shiftDate(activity, preg_days, type, -1);
	}

}
