/*
 * Long press handler for the custom symptom list. It takes the symptom at the pressed position and
 * inflates the shared context menu layout into a dialog. It then wires the menu's list to a
 * SymptomMenuClickListener that holds this dialog and symptom.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrelio.ept.lite.data.CustomSymptom;

/**
 * Long press on a custom symptom opens a menu with only the edit option.
 */
final class SymptomLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomSymptomsActivity activity;

    SymptomLongClickListener(CustomSymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // The position indexes activity.symptoms directly, so the list must match what the view
        // shows.
        CustomSymptom symptom = (CustomSymptom) activity.symptoms.get(position);
        View menuView = activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).create();
        ListView listView = (ListView) menuView.findViewById(R.id.lvOptions);
        listView.setAdapter(new ContextMenuAdapter(activity, true, false));
        listView.setOnItemClickListener(new SymptomMenuClickListener(this, dialog, symptom));
        // Zero spacing lets the inflated layout fill the dialog without default padding.
        dialog.setView(menuView, 0, 0, 0, 0);
        dialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
