/*
 * On a long press in the photo grid, builds a dialog around the my_context_menu list and fills it
 * with PhotoMenuAdapter. The choice goes to PhotoMenuClickListener along with the pressed photo's
 * grid position.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {
	final PhotosActivity activity;
	
	PhotoLongClickListener(PhotosActivity inAct) {
		activity = inAct;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.my_context_menu, null);
		
		final AlertDialog alert = new AlertDialog.Builder(view.getContext()).create();
		final ListView lv = (ListView) layout.findViewById(R.id.lvOptions);
		final PhotoMenuAdapter adapter = new PhotoMenuAdapter(activity);
		lv.setAdapter(adapter);
		// PhotosGridAdapter stores the position as the view's tag once its bitmap loads, and this
		// cast expects that Integer.
		final int adapterPosition = (Integer) view.getTag();
		lv.setOnItemClickListener(new PhotoMenuClickListener(this, alert, adapterPosition));
		
		alert.setView(layout, 0, 0, 0, 0);
		alert.show();
		
		// Reports the long press as not handled.
		return false;
	}

}
