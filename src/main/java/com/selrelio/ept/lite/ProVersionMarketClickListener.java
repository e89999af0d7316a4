/*
 * Opens the pro version's store page through a market: URI. If no activity handles that URI, a
 * message is shown instead.
 */
package com.selrelio.ept.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ProVersionMarketClickListener implements View.OnClickListener {
	final ProVersionActivity activity;
	
	ProVersionMarketClickListener(ProVersionActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		final Uri uri = Uri.parse("market://details?id=com.selrelio.ept.pro");
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			activity.showMessage("Google Play Store not installed", false);
		}
	}
}
