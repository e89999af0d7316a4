/*
 * Turns the activity's contraction and fetal movement entries into list rows. The constructor
 * builds one note per entry in the order of entries, so list positions match indices into entries,
 * which the long-click and menu listeners rely on. getView inflates notes_item rows once and
 * refills their two texts from the notes. The notes are copied only at construction, so later
 * changes to entries do not reach this adapter.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.model.ObservationType;
import com.selrelio.ept.lite.utils.AppHelper;

import java.util.ArrayList;

final class ContraOrFetalMoveNotesAdapter extends BaseAdapter {
    final ContraOrFetalMoveActivity activity;
    private ArrayList<ContraOrFetalMoveNote> notes;
    private LayoutInflater inflater;

    public ContraOrFetalMoveNotesAdapter(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        notes = new ArrayList<ContraOrFetalMoveNote>();
        activity = contraOrFetalMoveActivity;
        inflater = (LayoutInflater) contraOrFetalMoveActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < activity.entries.size(); i++) {
            ContraOrFetalMoveNote note = new ContraOrFetalMoveNote(activity);
            ContraFetalMove record = (ContraFetalMove) activity.entries.get(i);
            // Any type other than CONTRACTION is labelled as a fetal movement.
            if (record.type.equals(ObservationType.CONTRACTION)) {
                note.note = activity.getString(R.string.contraction);
            } else {
                note.note = activity.getString(R.string.fetal_movement);
            }
            // Shown as "start - end", each part only when present
            note.dates = "";
            if (AppHelper.isNotBlank(record.startTime)) {
                note.dates = record.startTime;
            }
            // The separator is always added. A blank start gives " - 10:30", a blank end gives
            // "09:00 - ", and both blank give " - ".
            note.dates = String.valueOf(note.dates) + " - ";
            if (AppHelper.isNotBlank(record.endTime)) {
                note.dates = note.dates + record.endTime;
            }

            notes.add(note);
        }

    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View view2 = view;
        ContraOrFetalMoveNoteViewHolder holder;
        ContraOrFetalMoveNote note;


        // A recycled row keeps its holder in the tag, and view2 already points at that row.
        if (view == null) {
            holder = new ContraOrFetalMoveNoteViewHolder(activity);
            view2 = inflater.inflate(R.layout.notes_item, null);
            holder.noteView = (TextView) view2.findViewById(R.id.tvNote);
            holder.datesView = (TextView) view2.findViewById(R.id.tvDates);
            view2.setTag(holder);
        } else {
            holder = (ContraOrFetalMoveNoteViewHolder) view.getTag();
        }

        note = notes.get(position);
        holder.noteView.setText(note.note);
        holder.datesView.setText(note.dates);

        return view2;
    }
}
