/*
 * Opens another app's store listing on click, by sending an ACTION_VIEW intent for a market: URI.
 * If no activity can handle that URI, the user gets a short message instead of a crash.
 */
package com.selrelio.ept.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OtherAppsFootballerClickListener implements View.OnClickListener {
	final OtherAppsActivity activity;
	
	OtherAppsFootballerClickListener(OtherAppsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		final Uri uri = Uri.parse("market://details?id=com.selrelio.footballer.memory");
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			activity.showMessage("Google Play Store not installed", false);
		}
	}

}
