/*
 * Handles a pick in the mood context menu. The dialog is always closed first. Index 0 opens
 * NewMoodActivity for the same day and mood id; index 1 deletes the day's entry for that mood,
 * reloads the activity's moods and records the remaining count and the changed day in preferences.
 * Any other index only closes the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Listens to the clicks of the context menu for a Mood
 * <p/>
 * Edit or delete the mood based on the context menu option selected
 *
 */
final class MoodOptionClickListener implements AdapterView.OnItemClickListener {

    final MoodLongClickListener parent;
    private final AlertDialog alertDialog;
    private final Mood moodRecord;

    /**
     * Constructor
     *
     * @param parent
     * @param alertDialog
     * @param moodRecord
     */
    MoodOptionClickListener(MoodLongClickListener parent, AlertDialog alertDialog, Mood moodRecord) {
        this.parent = parent;
        this.alertDialog = alertDialog;
        this.moodRecord = moodRecord;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int index, long arg) {
        alertDialog.cancel();

        // Index 0 is taken as edit and 1 as delete, so the menu rows must be listed in that order.
        if (index == 0) {
            Intent intent = new Intent(view.getContext(), NewMoodActivity.class);
            intent.putExtra("clicked_day", parent.activity.calendar.getTimeInMillis());
            intent.putExtra("mood_id", moodRecord.moodId);
            // Started from the moods activity, so the result for request 37 returns there.
            parent.activity.startActivityForResult(intent, 37);
        }
        else if (index == 1) {
            // Delete mood
            DatabaseHolder.getMoodDb(parent.activity.getApplicationContext()).deleteMoodByDateAndMoodId(
                    parent.activity.calendar.getTimeInMillis(),
                    moodRecord.moodId
            );

            // Reload all moods
            MoodsActivity.refreshMoods(parent.activity);

            // Update preference file
            SharedPreferences prefs = parent.activity.getSharedPreferences(
                    PrefsUtils.getPrefsName(parent.activity.getApplicationContext()), Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // Read after the reload, so it is the number left after the delete: with three moods
            // and one deleted this stores 2, and 0 once the last one goes.
            editor.putInt("had_mood_icon", parent.activity.moods.size());
            editor.putLong("mood_changed_day", parent.activity.calendar.getTimeInMillis());
            // commit() writes synchronously, so both values are stored before this handler
            // returns.
            editor.commit();
        }
    }
}
