/*
 * Long-pressing a calendar day opens a yes/no dialog built from the my_alert_dialog layout, asking
 * whether to remove everything for that day. The day comes from the pressed view's tag. The yes
 * button gets a ConfirmRemoveListener holding the dialog and that day, and the no button gets a
 * CancelDialogListener holding the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class DayLongClickListener implements View.OnLongClickListener {
	
	final CalendarActivity activity;
	
    
    DayLongClickListener(CalendarActivity activity) {
		this.activity = activity;
	}


	@Override
	public final boolean onLongClick(View v) {
		// The tag's string form must parse as a long, or Long.valueOf throws
		// NumberFormatException.
		long clickedDay = Long.valueOf(v.getTag().toString());
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View layout = layoutInflater.inflate(R.layout.my_alert_dialog, null );
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
		TextView titleText = (TextView) layout.findViewById(R.id.tvTitle);
		titleText.setText(R.string.remove_all_params);
		TextView messageText = (TextView) layout.findViewById(R.id.tvMessage);
		messageText.setText(R.string.are_you_sure_to_remove_all);
		// The dialog is created before the buttons are wired so both listeners can hold it.
		AlertDialog alertDialog = alertDialogBuilder.create();
		ImageButton yesButton = (ImageButton) layout.findViewById(R.id.btnYes);
		yesButton.setOnClickListener(new ConfirmRemoveListener(this, alertDialog, clickedDay));
		ImageButton noButton = (ImageButton) layout.findViewById(R.id.btnNo);
		noButton.setOnClickListener(new CancelDialogListener(this, alertDialog));
		alertDialog.setView(layout, 0, 0, 0, 0);
		alertDialog.show();
		return false;
	}
		
	
	

}
