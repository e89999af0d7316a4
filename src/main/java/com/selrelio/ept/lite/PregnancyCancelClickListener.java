/*
 * Closes the pregnancy period screen without saving anything or setting a result.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class PregnancyCancelClickListener implements View.OnClickListener {
	final PregnancyPeriodActivity activity;

	PregnancyCancelClickListener(PregnancyPeriodActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
