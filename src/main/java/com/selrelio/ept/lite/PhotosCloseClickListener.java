/*
 * Close button handler that ends the photos screen through the activity's finishWithResult method.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class PhotosCloseClickListener implements View.OnClickListener {
	final PhotosActivity activity;
	
	PhotosCloseClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		// Leaves through finishWithResult rather than a plain finish.
		activity.finishWithResult();
	}

}
