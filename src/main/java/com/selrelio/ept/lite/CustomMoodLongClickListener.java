/*
 * On a long press in the custom mood list, shows the shared menu dialog with only the edit option,
 * bound to the pressed mood.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CustomMoodLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomMoodActivity activity;

    CustomMoodLongClickListener(CustomMoodActivity customMoodActivity) {
        activity = customMoodActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long rowId) {
        // The position indexes the activity's moods directly. This matches the rows because the
        // adapter copies moods in the same order.
        com.selrelio.ept.lite.data.CustomMood mood = (com.selrelio.ept.lite.data.CustomMood) activity.moods.get(position);
        View menuView = activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
        AlertDialog dialog;

        dialog = new AlertDialog.Builder(view.getContext()).create();
        ListView listView = (ListView) menuView.findViewById(R.id.lvOptions);
        // With remove hidden, edit is the only row and sits at position 0.
        listView.setAdapter(new ContextMenuAdapter(activity, true, false));
        listView.setOnItemClickListener(new CustomMoodMenuClickListener(this, dialog, mood));
        dialog.setView(menuView, 0, 0, 0, 0);
        dialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
