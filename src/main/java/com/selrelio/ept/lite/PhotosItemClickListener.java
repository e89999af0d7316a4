/*
 * Opens the tapped photo full screen. It passes the grid position and the activity's clickedDay as
 * extras, and the result comes back under request code 32.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PhotosItemClickListener implements AdapterView.OnItemClickListener {
	final PhotosActivity activity;
	
	PhotosItemClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Intent intent = new Intent(activity.getApplicationContext(), PhotosFullScreenActivity.class);
		intent.putExtra("photo_sira_no", position);
		intent.putExtra("clicked_day", activity.clickedDay);
		activity.startActivityForResult(intent, 32);

	}

}
