/*
 * Item handler for the symptom context menu. Every click closes the dialog first. Row 0 then opens
 * the symptom editor with the symptom's id and name as extras, under request code 28, the same
 * code a new symptom uses.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.CustomSymptom;

/**
 * Edit (the menu's only row) opens the symptom for renaming.
 */
final class SymptomMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * The owner gives access to the activity that starts the editor and receives its result.
     */
    final SymptomLongClickListener owner;
    private final AlertDialog dialog;
    private final CustomSymptom symptom;

    SymptomMenuClickListener(SymptomLongClickListener owner, AlertDialog dialog, CustomSymptom symptom) {
        this.owner = owner;
        this.dialog = dialog;
        this.symptom = symptom;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        dialog.cancel();
        // Any other position only closes the menu.
        if (position == 0) {
            Intent intent = new Intent(owner.activity.getApplicationContext(), CustomSymptomsNewActivity.class);
            intent.putExtra("symptom_id", symptom.symptomId);
            intent.putExtra("symptom_name", symptom.name);
            owner.activity.startActivityForResult(intent, 28);
        }
    }
}
