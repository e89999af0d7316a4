/*
 * Lets the user add a pill only while the list is empty. With one or more entries it shows the
 * buy_pro message instead.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class PillsAddClickListener implements View.OnClickListener {
	final PillsActivity activity;

	PillsAddClickListener(PillsActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		if (activity.pills.size() > 0) {
			activity.showMessage(R.string.buy_pro, true);
		} else {
			final Intent intent = new Intent(activity.getApplicationContext(), NewPillActivity.class);
			intent.putExtra("clicked_day", activity.calendar.getTimeInMillis());
			// The edit path in PillMenuClickListener uses this same request code, 48.
			activity.startActivityForResult(intent, 48);
		}
	}

}
