/*
 * On a long press of the notification row, shows a Yes/No delete prompt in a custom dialog. Yes
 * goes to NotificationDeleteClickListener and No to NotificationCancelClickListener, and both
 * share the dialog so either can dismiss it.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class NotificationIconLongClickListener implements View.OnLongClickListener {

	final CalendarDayActivity activity;
	
	NotificationIconLongClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Reads the tag of the image that is the second child of the row's second child; the casts
		// expect that exact LinearLayout, LinearLayout, ImageView nesting.
		Object tag = ((ImageView) ((LinearLayout) ((LinearLayout) v).getChildAt(1)).getChildAt(1)).getTag();
		// The prompt appears only when the tag's string form is "1"; with a null or other tag the
		// long press has no effect.
		if (tag != null && tag.toString().equals("1")) {
			
			// build the delete confirmation dialog
			View myAlertDialogView = activity.getLayoutInflater().inflate(
					R.layout.my_alert_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
			
			TextView tvTitle = (TextView) myAlertDialogView.findViewById(R.id.tvTitle);
			tvTitle.setText(R.string.delete);
			
			TextView tvMessage = (TextView) myAlertDialogView.findViewById(R.id.tvMessage);
			tvMessage.setText(R.string.are_you_sure_to_delete);
			
			// Created before the buttons are wired because each listener cancels this dialog.
			AlertDialog myAlertDialog = alertDialogBuilder.create();
				
			ImageButton btnYes = (ImageButton) myAlertDialogView.findViewById(R.id.btnYes);
			btnYes.setOnClickListener(new NotificationDeleteClickListener(this, myAlertDialog));
			
			ImageButton btnNo = (ImageButton) myAlertDialogView.findViewById(R.id.btnNo);
			btnNo.setOnClickListener(new NotificationCancelClickListener(this, myAlertDialog));
			
			myAlertDialog.setView(myAlertDialogView, 0, 0, 0, 0);
			myAlertDialog.show();
		}
		return false;
	}

}
