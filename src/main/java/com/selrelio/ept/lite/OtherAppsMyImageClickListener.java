/*
 * Opens another app's store listing on click, through ACTION_VIEW on a market: URI. When nothing
 * on the device handles the URI, a message is shown instead.
 */
package com.selrelio.ept.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OtherAppsMyImageClickListener implements View.OnClickListener {
	final OtherAppsActivity activity;
	
	OtherAppsMyImageClickListener(OtherAppsActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		final Uri uri = Uri.parse("market://details?id=com.selrelio.myimage.memory");
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			activity.showMessage("Google Play Store not installed", false);
		}
	}

}
