package com.selrelio.ept.lite;

import android.widget.TextView;

/**
 * View holder for each Note row
 *
 */
final class NoteViewHolder {
    final NotesActivity activity;
    /**
     * These views are looked up once per inflated row and reused through its tag.
     */
    TextView subjectView;
    TextView datesView;

    /**
     * Constructor
     *
     * @param activity
     */
    NoteViewHolder(NotesActivity activity) {
        this.activity = activity;
    }
}
