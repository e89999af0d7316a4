/*
 * Closes the full-screen photo activity when any item in its list is clicked, whatever the
 * position or view that was clicked.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.AdapterView;

final class FullScreenItemClickListener implements AdapterView.OnItemClickListener {
	final PhotosFullScreenActivity activity;

	FullScreenItemClickListener(PhotosFullScreenActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finish();
	}

}
