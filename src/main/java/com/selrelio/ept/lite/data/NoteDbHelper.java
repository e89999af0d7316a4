/*
 * Stores and reads daily notes in TBL_EPT_NOTES, one Note per row keyed by day, user and note id.
 * Each method opens the database, does a single insert, delete, query or update, and closes it
 * before returning. Reads and deletes derive the day from a millisecond time with
 * AppHelper.dateToInt and the user from PrefsUtils, whereas updateNote uses the keys already held
 * in the Note. New notes take their id from getNextNoteId before insertNote.
 */
package com.selrelio.ept.lite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class NoteDbHelper extends SQLiteOpenHelper{

    /**
     * Used only to fetch the current user id from PrefsUtils on each call.
     */
    private Context context;

    /**
     * Opens the named database at version 1; onCreate makes no tables, so TBL_EPT_NOTES must
     * already exist in it.
     */
    public NoteDbHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.context = context;
    }

    /**
     * Stores every field as given, so note.date must already be a dateToInt value and noteId
     * should come from getNextNoteId. creationTime goes to olusturma_saati and updateTime to
     * guncelleme_saati. Returns the row id, or -1 when SQLite rejects the insert.
     */
    public int insertNote(Note note){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", note.date);
        values.put("user_id", note.userId);
        values.put("note_id", note.noteId);
        values.put("note", note.note);
        values.put("olusturma_saati", note.creationTime);
        values.put("guncelleme_saati", note.updateTime);
        long rowId = db.insert("TBL_EPT_NOTES", null, values);
        db.close();
        return (int)rowId;
    }

    /**
     * Deletes every note of the current user on the day containing time, leaving other users'
     * notes alone.
     */
    public void deleteNotesByDate(long time){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        // One selection argument per column name, in the same order given to buildWhereClause.
        db.delete("TBL_EPT_NOTES",
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())});
        db.close();
    }

    public void deleteNoteByDateAndNoteId(long time, int noteId){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        db.delete("TBL_EPT_NOTES",
                AppHelper.buildWhereClause("date", "user_id", "note_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext()), "" + noteId});
        db.close();
    }

    /**
     * Returns the current user's note with this id on that day, or null when none matches.
     */
    public Note getNote(long time, int noteId){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_NOTES",
                new String[]{"note", "olusturma_saati", "guncelleme_saati"},
                AppHelper.buildWhereClause("date", "user_id", "note_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext()), "" + noteId},
                null, null, null, null);
        Note note = null;
        if (cursor.moveToFirst()){
            note = new Note();
            // Keys are filled from the arguments and preferences, which equal the row's own values
            // because the query filtered on them.
            note.date = date;
            note.noteId = noteId;
            note.userId = PrefsUtils.getCurrentUserId(this.context.getApplicationContext());
            note.note = cursor.getString(0);
            note.creationTime = cursor.getString(1);
            note.updateTime = cursor.getString(2);
        }
        db.close();
        cursor.close();
        return note;
    }

    /**
     * Collects the current user's notes for the day into a list that is empty when nothing
     * matches; without an orderBy the order is up to SQLite.
     */
    public List getNotes(long time){
        List noteList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_NOTES",
                new String[]{"note_id", "note", "olusturma_saati", "guncelleme_saati"},
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())},
                null, null, null, null);
        while (cursor.moveToNext()){
            Note note = new Note();
            note.date = date;
            note.noteId = cursor.getInt(0);
            note.userId = PrefsUtils.getCurrentUserId(this.context.getApplicationContext());
            note.note = cursor.getString(1);
            note.creationTime = cursor.getString(2);
            note.updateTime = cursor.getString(3);
            noteList.add(note);
        }
        db.close();
        cursor.close();
        return noteList;
    }

    /**
     * Changes only the text and guncelleme_saati, so the creation time in olusturma_saati is kept;
     * the row is found by the Note's own date, userId and noteId, and nothing changes if none
     * matches.
     */
    public void updateNote(Note note){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note.note);
        values.put("guncelleme_saati", note.updateTime);
        db.update("TBL_EPT_NOTES", values,
                AppHelper.buildWhereClause("date", "user_id", "note_id"),
                new String[]{"" + note.date, "" + note.userId, "" + note.noteId});
        db.close();
    }

    // Highest note id of the day plus one, or 1 when the day has none
    public int getNextNoteId(long time){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        // Example: notes 3 and 7 on the day return 7 as the single top row, giving 8; an empty day
        // leaves noteId at -1 and gives 1.
        Cursor cursor = db.query("TBL_EPT_NOTES",
                new String[]{"note_id"},
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())},
                null, null, "note_id DESC", "1");
        int noteId = -1;
        if (cursor.moveToNext()){
            noteId = cursor.getInt(0);
        }
        db.close();
        cursor.close();
        // Any stored id of 0 or below is also treated as none, so ids handed out start at 1.
        if (noteId <= 0) return 1;
        else return noteId + 1;
    }

    /**
     * No schema is created here; the queries need TBL_EPT_NOTES to be present in the database file
     * already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Version 1 has nothing older to migrate from, so this empty body is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
