/*
 * On every click, with no tag check, builds a Yes/No dialog from my_alert_dialog titled
 * remove_all_params. Yes is wired to RemoveAllConfirmListener and No to RemoveAllCancelListener,
 * and both receive this listener and the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class RemoveAllClickListener implements View.OnClickListener
{
	final CalendarDayActivity activity;
	
    RemoveAllClickListener(CalendarDayActivity activity)
    {
    	this.activity = activity;
	}

    public final void onClick(android.view.View v)
	{
		View view = activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		
		TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.remove_all_params);
		TextView tvMessage = (TextView)view.findViewById(R.id.tvMessage);
		tvMessage.setText(R.string.are_you_sure_to_remove_all);
		
		// The dialog must exist before the buttons are wired, since both listeners cancel it.
		// setView with zero spacing lets the custom layout fill the dialog.
		AlertDialog dialog = builder.create();
		ImageButton btnYes = (ImageButton)view.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new RemoveAllConfirmListener(this, dialog));
		ImageButton btnNo = (ImageButton)view.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new RemoveAllCancelListener(this, dialog));
		
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
}
