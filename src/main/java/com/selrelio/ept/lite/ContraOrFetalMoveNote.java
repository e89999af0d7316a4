/*
 * Holds the display label and the formatted start-to-end time text for one row of the entries
 * list.
 */
package com.selrelio.ept.lite;

final class ContraOrFetalMoveNote {
    final ContraOrFetalMoveActivity activity;
    String note;
    String dates;

    ContraOrFetalMoveNote(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        activity = contraOrFetalMoveActivity;
    }
}
