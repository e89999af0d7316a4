/*
 * Shows a dialog-based context menu when a note in the list is long-pressed. The pressed position
 * picks the Note from the activity's notes list. A NoteOptionClickListener receives that note and
 * the dialog, so it can close the dialog and act on the chosen option.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrelio.ept.lite.data.Note;

/**
 * Listens to the long clicks of the Notes
 * <p/>
 * Display the context menu to access Note details
 *
 */
final class NoteLongClickListener implements AdapterView.OnItemLongClickListener {

    final NotesActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    NoteLongClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
        final Note noteRecord = (Note) activity.notes.get(position);

        // Build dynamic context menu
        View myView = activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);

        // The dialog is created before the option listener because the listener is given it and
        // cancels it when an option is picked.
        final AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();

        final ListView list = (ListView) myView.findViewById(R.id.lvOptions);
        list.setAdapter(new ContextMenuAdapter(
                activity,
                true,
                true
        ));
        list.setOnItemClickListener(new NoteOptionClickListener(this, alertDialog, noteRecord));
        alertDialog.setView(myView, 0, 0, 0, 0);
        alertDialog.show();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
