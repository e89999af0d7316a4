package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

/**
 * Listens to the clicks of the Add Note button
 * <p/>
 * Open a new Activity to add note
 *
 */
final class AddNoteClickListener implements View.OnClickListener {

    final NotesActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    AddNoteClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When any note is already listed, the buy_pro message is shown and the editor does not
        // open.
        if (activity.notes.size() > 0) {
            activity.showMessage(
                    R.string.buy_pro,
                    true
            );
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(), NewNoteActivity.class);
        intent.putExtra("clicked_day", activity.calendar.getTimeInMillis());
        // Same request code as editing a note.
        activity.startActivityForResult(intent, 39);
    }
}
