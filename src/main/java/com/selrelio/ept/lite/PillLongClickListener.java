/*
 * On a long press in the pills list, takes the PillVaccine at that position and shows a dialog
 * from the my_context_menu layout, filled by a ContextMenuAdapter. PillMenuClickListener then
 * edits or deletes that entry.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrelio.ept.lite.data.PillVaccine;

final class PillLongClickListener implements AdapterView.OnItemLongClickListener {
	final PillsActivity activity;

	PillLongClickListener(PillsActivity inAct) {
		activity = inAct;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The entry is taken now, so the menu acts on this object and does not look the position
		// up again later.
		final PillVaccine vaccine = activity.pills.get(position);
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.my_context_menu, null);

		final AlertDialog alert = new AlertDialog.Builder(view.getContext()).create();
		final ListView lv = (ListView) layout.findViewById(R.id.lvOptions);
		final ContextMenuAdapter adapter = new ContextMenuAdapter(activity, true, true);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new PillMenuClickListener(this, alert, vaccine));

		alert.setView(layout, 0, 0, 0, 0);
		alert.show();

		// Returning false leaves the long press not handled.
		return false;
	}

}
