/*
 * Caches the label and time text views of one inflated notes row and is kept as that row's tag.
 */
package com.selrelio.ept.lite;

import android.widget.TextView;

final class ContraOrFetalMoveNoteViewHolder {
    final ContraOrFetalMoveActivity activity;
    TextView datesView;
    TextView noteView;

    ContraOrFetalMoveNoteViewHolder(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        activity = contraOrFetalMoveActivity;
    }
}
