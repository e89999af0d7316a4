package com.selrelio.ept.lite;

import android.view.View;

final class PhotosButtonClickListener implements View.OnClickListener {
	final PhotosActivity activity;
	
	PhotosButtonClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final void onClick(View v) {
		// Leaves through finishWithResult rather than a plain finish.
		activity.finishWithResult();
	}

}
