package com.selrelio.ept.lite;

/**
 * Data holder for each Note row
 *
 */
final class NoteRow {
    final NotesActivity activity;
    /**
     * The note text, and the creation time with optional update time.
     */
    String subject;
    String dates;

    /**
     * Constructor
     *
     * @param activity
     */
    NoteRow(NotesActivity activity) {
        this.activity = activity;
    }
}
