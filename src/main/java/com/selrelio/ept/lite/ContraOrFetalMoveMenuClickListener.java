/*
 * Acts on the edit/remove menu for one contraction or fetal movement entry. Position 0 reopens the
 * editor with the entry's id and the selected day under request code 46, the same code used for
 * adding. Position 1 deletes the entry by day and id and then reloads the activity's entries. The
 * dialog is closed before either action.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.data.DatabaseHolder;

final class ContraOrFetalMoveMenuClickListener implements AdapterView.OnItemClickListener {
    final ContraOrFetalMoveLongClickListener owner;
    private final AlertDialog dialog;
    private final ContraFetalMove moveRecord;

    ContraOrFetalMoveMenuClickListener(ContraOrFetalMoveLongClickListener contraOrFetalMoveLongClickListener, AlertDialog alertDialog, ContraFetalMove contraFetalMove) {
        owner = contraOrFetalMoveLongClickListener;
        dialog = alertDialog;
        moveRecord = contraFetalMove;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
        dialog.cancel();
        if (position == 0) {
            Intent intent = new Intent(view.getContext(), NewContraOrFetalMoveActivity.class);
            intent.putExtra("clicked_day", owner.activity.selectedDay.getTimeInMillis());
            intent.putExtra("contra_or_fm_id", moveRecord.contractionId);
            owner.activity.startActivityForResult(intent, 46);
        } else {
            // Any position other than 0 or 1 only closes the dialog.
            if (position == 1) {
                DatabaseHolder.getContraFetalMoveDb(owner.activity.getApplicationContext())
                        .deleteByDateAndContraction(owner.activity.selectedDay.getTimeInMillis(), moveRecord.contractionId);
                owner.activity.loadEntries(true);
            }
        }

    }
}
