/*
 * Builds the list adapter for the notes screen. The constructor converts each Note in the
 * activity's notes list into a NoteRow holding the note text and a date string. getView binds
 * those rows into recycled notes_item views through a NoteViewHolder. Rows are computed only once,
 * so the adapter must be recreated to show changed notes.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.Note;

import java.util.ArrayList;

/**
 * ArrayAdapter to show the Notes
 *
 */
final class NotesAdapter extends BaseAdapter
{

    final NotesActivity activity;
    /**
     * Holds NoteRow objects in the same order as activity.notes, so positions here match the
     * positions NoteLongClickListener uses to pick a note.
     */
    private ArrayList items = new ArrayList();

    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param activity
     */
    public NotesAdapter(NotesActivity activity)
    {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < activity.notes.size(); i++)
        {
            NoteRow newsItem = new NoteRow(activity);
            Note item = (Note) activity.notes.get(i);

            newsItem.subject = item.note;
            newsItem.dates = item.creationTime;
            // The date text is the creation time alone, or the creation and update times joined by
            // a spaced dash. For example, created A and updated B gives A - B.
            if (item.updateTime != null)
            {
                newsItem.dates += " - " + item.updateTime;
            }
            this.items.add(newsItem);
        }
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        NoteViewHolder holder;

        if (convertView == null)
        {
            holder = new NoteViewHolder(activity);

            convertView = inflater.inflate(R.layout.notes_item, null);
            holder.subjectView = (TextView) convertView.findViewById(R.id.tvNote);
            holder.datesView = (TextView) convertView.findViewById(R.id.tvDates);
            convertView.setTag(holder);
        }
        else
        {
            holder = (NoteViewHolder) convertView.getTag();
        }

        NoteRow row = (NoteRow) items.get(position);
        holder.subjectView.setText(row.subject);
        holder.datesView.setText(row.dates);

        return convertView;
    }

}
