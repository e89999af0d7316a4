/*
 * On a long press in the contraction and fetal movement list, builds a dialog from the shared menu
 * layout that offers both edit and remove. It hands the dialog's clicks to a menu listener bound
 * to the pressed entry.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrelio.ept.lite.data.ContraFetalMove;

final class ContraOrFetalMoveLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContraOrFetalMoveActivity activity;

    ContraOrFetalMoveLongClickListener(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        activity = contraOrFetalMoveActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long rowId) {
        // The list position indexes the activity's entries directly, so the adapter's rows must
        // stay in the same order as entries.
        ContraFetalMove record = (ContraFetalMove) activity.entries.get(position);
        View menuView = activity.getLayoutInflater()
                .inflate(R.layout.my_context_menu, null);
        AlertDialog dialog;

        dialog = new AlertDialog.Builder(view.getContext()).create();
        ListView listView = (ListView) menuView.findViewById(R.id.lvOptions);
        listView.setAdapter(new ContextMenuAdapter(activity, true, true));
        listView.setOnItemClickListener(new ContraOrFetalMoveMenuClickListener(this, dialog, record));
        dialog.setView(menuView, 0, 0, 0, 0);
        dialog.show();
        // Returning false tells the list that the long click was not consumed.
        return false;
    }
}
