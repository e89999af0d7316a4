/*
 * Handles the single edit row of the custom mood menu. It closes the dialog and, for position 0,
 * opens the mood editor with the mood's id under request code 28.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.CustomMood;

final class CustomMoodMenuClickListener implements AdapterView.OnItemClickListener {
    final CustomMoodLongClickListener owner;
    private final AlertDialog dialog;
    private final CustomMood moodRecord;

    CustomMoodMenuClickListener(CustomMoodLongClickListener customMoodLongClickListener, AlertDialog alertDialog, CustomMood customMood) {
        owner = customMoodLongClickListener;
        dialog = alertDialog;
        moodRecord = customMood;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int itemPos, long rowId) {
        Intent intent;
        dialog.cancel();
        // The adapter is built with remove hidden, so position 0 is the only row. Any other
        // position would only close the dialog.
        if (itemPos == 0) {
            intent = new Intent(owner.activity.getApplicationContext(), CustomMoodNewActivity.class);

            intent.putExtra("mood_id", moodRecord.moodId);
            owner.activity.startActivityForResult(intent, 28);
        }
    }
}
