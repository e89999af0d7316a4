/*
 * Handles a choice from the note context menu. It first closes the dialog. Option 0 opens
 * NewNoteActivity to edit the note. Option 1 deletes the note for the clicked day, reloads the
 * activity's notes and records the new note count in shared preferences.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.Note;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to the clicks of the context menu for a Note
 * <p/>
 * Edit or delete the note based on the context menu option selected
 *
 */
final class NoteOptionClickListener implements AdapterView.OnItemClickListener {

    final NoteLongClickListener parent;
    private final AlertDialog alertDialog;
    private final Note noteRecord;

    /**
     * Constructor
     *
     * @param parent
     * @param alertDialog
     * @param noteRecord
     */
    NoteOptionClickListener(NoteLongClickListener parent, AlertDialog alertDialog, Note noteRecord) {
        this.parent = parent;
        this.alertDialog = alertDialog;
        this.noteRecord = noteRecord;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int index, long arg) {
        // The dialog closes for every option, including indexes other than 0 and 1, which do
        // nothing else.
        alertDialog.cancel();

        if (index == 0) {
            Intent intent = new Intent(view.getContext(), NewNoteActivity.class);
            intent.putExtra("clicked_day", parent.activity.calendar.getTimeInMillis());
            intent.putExtra("note_id", noteRecord.noteId);
            // Uses request code 39, the same one the add-note button uses; the note_id extra is
            // added only on this path, not by that button.
            parent.activity.startActivityForResult(intent, 39);
        }
        else if (index == 1) {
            // Delete note
            DatabaseHolder.getNoteDb(parent.activity.getApplicationContext()).deleteNoteByDateAndNoteId(
                    parent.activity.calendar.getTimeInMillis(),
                    noteRecord.noteId
            );

            // Reload all notes
            NotesActivity.reloadNotes(parent.activity);

            // Update preference file
            SharedPreferences prefs = parent.activity.getSharedPreferences(
                    PrefsUtils.getPrefsName(parent.activity.getApplicationContext()), Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // This runs after reloadNotes, so the stored count is read from the list as it stands
            // after the delete. NotesDoneClickListener reads this key to decide whether to return
            // a result.
            editor.putInt("had_note_icon", parent.activity.notes.size());
            editor.putLong("note_changed_day", parent.activity.calendar.getTimeInMillis());
            editor.commit();
        }
    }
}
