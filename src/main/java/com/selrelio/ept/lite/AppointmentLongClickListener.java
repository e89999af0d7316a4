/*
 * Shows a custom option menu in a dialog when a row of the appointments list is long-pressed,
 * bound to the appointment at that row. The option chosen is handled by an
 * AppointmentMenuClickListener that holds both this dialog and that appointment.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selrelio.ept.lite.data.AppointmentRecord;

final class AppointmentLongClickListener implements AdapterView.OnItemLongClickListener {

	final AppointmentsActivity activity;
	
	AppointmentLongClickListener(AppointmentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// get the appointment
		final AppointmentRecord appointment = activity.appointments.get(position);
		
		View myContextMenuView =
				activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
		AlertDialog.Builder myContextMenuBuilder =
				new AlertDialog.Builder(view.getContext());
		
		// The dialog is created before the menu listener so that listener can hold it and close it
		// once an option is picked.
		AlertDialog myContextMenu = myContextMenuBuilder.create();
		
		ListView lvOptions = (ListView) myContextMenuView.findViewById(R.id.lvOptions);
		lvOptions.setAdapter(new ContextMenuAdapter(activity, true, true));
		lvOptions.setOnItemClickListener(new AppointmentMenuClickListener(this, myContextMenu, appointment));
		
		myContextMenu.setView(myContextMenuView, 0, 0, 0, 0);
		myContextMenu.show();
		
		// Returning false reports the long press as not consumed.
		return false;
	}

}
