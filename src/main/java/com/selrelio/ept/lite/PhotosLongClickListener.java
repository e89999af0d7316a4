/*
 * Asks for confirmation before a day's photos are deleted. A long click on the photos row shows a
 * Yes/No dialog built from my_alert_dialog, whose buttons get PhotosDeleteConfirmListener and
 * PhotosDeleteCancelListener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PhotosLongClickListener implements View.OnLongClickListener
{
	final CalendarDayActivity activity;
	
	PhotosLongClickListener(CalendarDayActivity activity)
    {
		this.activity = activity;
	}

    public final boolean onLongClick(View v)
	{
		// Expects a LinearLayout whose second child is a LinearLayout holding the delete ImageView
		// at index 1; any other structure fails with a cast or null error.
		LinearLayout photosView = (LinearLayout)((LinearLayout)v).getChildAt(1);
		ImageView imgDelete = (ImageView)photosView.getChildAt(1);
		Object tag = imgDelete.getTag();
		// Only a tag whose text is "1" opens the dialog; a null or other tag does nothing.
		if (tag != null && tag.toString().equals("1"))
		{
			View view = activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			
			TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
			tvTitle.setText(R.string.delete);
			TextView tvMessage = (TextView)view.findViewById(R.id.tvMessage);
			tvMessage.setText(R.string.are_you_sure_to_delete);
			
			// Created before the buttons are wired, because both listeners keep the dialog in
			// order to cancel it.
			AlertDialog dialog = builder.create();
			ImageButton btnYes = (ImageButton)view.findViewById(R.id.btnYes);
			btnYes.setOnClickListener(new PhotosDeleteConfirmListener(this, dialog));
			ImageButton btnNo = (ImageButton)view.findViewById(R.id.btnNo);
			btnNo.setOnClickListener(new PhotosDeleteCancelListener(this, dialog));
			
			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
