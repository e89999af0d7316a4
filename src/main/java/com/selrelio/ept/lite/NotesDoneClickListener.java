/*
 * Closes the notes screen, returning a result only when the had_note_icon preference has been
 * written before.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to the clicks of the Close button
 * <p/>
 * Finish the Notes activity
 *
 */
final class NotesDoneClickListener implements View.OnClickListener {

    final NotesActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    NotesDoneClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences(
                PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE
        );
        // A value of -1 means the key is absent. It is written after a note delete, for instance;
        // until some write happens, the activity finishes with no result data.
        int hadTodo = prefs.getInt("had_note_icon", -1);

        if (hadTodo == -1) {
            activity.finish();
        }
        else {
            Bundle dateBundle = new Bundle();
            dateBundle.putInt("day_action", 0);
            dateBundle.putLong("clicked_day", activity.calendar.getTimeInMillis());
            // The count comes from the activity's current notes list, not from the stored
            // preference value.
            dateBundle.putInt("had_note_icon", activity.notes.size());

            Intent resultIntent = new Intent();
            resultIntent.putExtras(dateBundle);

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
