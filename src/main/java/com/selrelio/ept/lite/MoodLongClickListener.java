/*
 * Long-click handler on the day's mood list. The clicked position indexes activity.moods, so that
 * list must be in the same order as the shown rows. It opens a dialog with the my_context_menu
 * layout, whose list uses a ContextMenuAdapter and a MoodOptionClickListener holding the dialog
 * and the chosen Mood.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrelio.ept.lite.data.Mood;

/**
 * Listens to the long clicks of the Moods
 * <p/>
 * Display the context menu to edit or remove the mood
 *
 */
final class MoodLongClickListener implements AdapterView.OnItemLongClickListener {

    final MoodsActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    MoodLongClickListener(MoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Looked up now, so the option listener acts on this mood even if the list changes while
        // the menu is open.
        final Mood moodRecord = (Mood) activity.moods.get(position);

        // Build dynamic context menu
        View myView = activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);

        // Created before the option listener is set, because that listener needs the dialog to
        // close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();

        final ListView list = (ListView) myView.findViewById(R.id.lvOptions);
        list.setAdapter(new ContextMenuAdapter(
                activity,
                true,
                true
        ));
        list.setOnItemClickListener(new MoodOptionClickListener(this, alertDialog, moodRecord));
        // Zero spacing on every side around the custom layout.
        alertDialog.setView(myView, 0, 0, 0, 0);
        alertDialog.show();

        return false;
    }
}
