/*
 * Plain row holder for one mood entry, stored by MoodDbHelper.
 */
package com.selrelio.ept.lite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrelio.ept.lite.model.TimeOfDay;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads mood rows in the TBL_EPT_MOODS table, one Mood per row keyed by day, user and
 * mood id. Each public method opens the database, runs one insert, delete, query or update, and
 * closes it again, so no connection is held between calls. Reads and deletes turn a millisecond
 * time into the day key with AppHelper.dateToInt and limit it to the user id from PrefsUtils,
 * while updateMood takes its keys from the Mood itself. getNextMoodId supplies the id to put in a
 * new Mood before insertMood.
 */
public final class MoodDbHelper extends SQLiteOpenHelper{

    /**
     * Kept so each call can look up the current user id through PrefsUtils.
     */
    private Context context;

    /**
     * Opens the named database at schema version 1; onCreate builds nothing, so the table has to
     * be inside that file already.
     */
    public MoodDbHelper(Context context, String dbName){
        super(context, dbName, null, 1);
        this.context = context;
    }

    /**
     * Writes every field of moodData, including its own date and userId, so the caller must set
     * date to a dateToInt value and moodId from getNextMoodId. Returns the SQLite row id, or -1
     * when the insert fails.
     */
    public int insertMood(Mood moodData){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", moodData.date);
        values.put("user_id", moodData.userId);
        values.put("mood_id", moodData.moodId);
        // The time of day is stored as its integer code and read back through TimeOfDay.fromCode.
        values.put("mood_time_type", moodData.timeType.getCode());
        values.put("mood_pos", moodData.moodPos);
        values.put("start_time", moodData.startTime);
        values.put("end_time", moodData.endTime);
        long rowId = db.insert("TBL_EPT_MOODS", null, values);
        db.close();
        return (int)rowId;
    }

    /**
     * Removes all of the current user's moods on the day containing time; other users' rows on
     * that day stay.
     */
    public void deleteMoodsByDate(long time){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        // The selection arguments are given one per column name, in the same order as the names
        // passed to buildWhereClause.
        db.delete("TBL_EPT_MOODS",
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())});
        db.close();
    }

    public void deleteMoodByDateAndMoodId(long time, int moodId){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        db.delete("TBL_EPT_MOODS",
                AppHelper.buildWhereClause("date", "user_id", "mood_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext()), "" + moodId});
        db.close();
    }

    /**
     * Returns the current user's mood with this id on the given day, or null when no row matches;
     * only the first matching row is read.
     */
    public Mood getMood(long time, int moodId){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_MOODS",
                new String[]{"mood_time_type", "start_time", "end_time", "mood_pos"},
                AppHelper.buildWhereClause("date", "user_id", "mood_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext()), "" + moodId},
                null, null, null, null);
        Mood moodData = null;
        if (cursor.moveToFirst()){
            moodData = new Mood();
            // The key fields come from the arguments and preferences instead of the cursor, since
            // the query already filtered on them.
            moodData.date = date;
            moodData.moodId = moodId;
            moodData.userId = PrefsUtils.getCurrentUserId(this.context.getApplicationContext());
            moodData.timeType = TimeOfDay.fromCode(cursor.getInt(0));
            moodData.startTime = cursor.getString(1);
            moodData.endTime = cursor.getString(2);
            moodData.moodPos = cursor.getInt(3);
        }
        db.close();
        cursor.close();
        return moodData;
    }

    /**
     * Lists all of the current user's moods for the day, or an empty list when there are none; no
     * order is requested, so rows come in whatever order SQLite returns.
     */
    public List getMoods(long time){
        List moodDataList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_MOODS",
                new String[]{"mood_id", "mood_time_type", "start_time", "end_time", "mood_pos"},
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())},
                null, null, null, null);
        while (cursor.moveToNext()){
            Mood moodData = new Mood();
            moodData.date = date;
            moodData.moodId = cursor.getInt(0);
            moodData.userId = PrefsUtils.getCurrentUserId(this.context.getApplicationContext());
            moodData.timeType = TimeOfDay.fromCode(cursor.getInt(1));
            moodData.startTime = cursor.getString(2);
            moodData.endTime = cursor.getString(3);
            moodData.moodPos = cursor.getInt(4);
            moodDataList.add(moodData);
        }
        db.close();
        cursor.close();
        return moodDataList;
    }

    /**
     * Rewrites time type, start, end and position of the row matching the Mood's own date, userId
     * and moodId, where date must already be in dateToInt form; the keys themselves never change
     * and a missing row updates nothing.
     */
    public void updateMood(Mood moodData){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mood_time_type", moodData.timeType.getCode());
        values.put("start_time", moodData.startTime);
        values.put("end_time", moodData.endTime);
        values.put("mood_pos", moodData.moodPos);
        db.update("TBL_EPT_MOODS", values,
                AppHelper.buildWhereClause("date", "user_id", "mood_id"),
                new String[]{"" + moodData.date, "" + moodData.userId, "" + moodData.moodId});
        db.close();
    }

    // Highest mood id of the day plus one, or 1 when the day has none
    public int getNextMoodId(long time){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        // Example: ids 1, 2 and 5 on the day give a top row of 5 and a result of 6; with no rows
        // moodId stays -1 and the result is 1.
        Cursor cursor = db.query("TBL_EPT_MOODS",
                new String[]{"mood_id"},
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(this.context.getApplicationContext())},
                null, null, "mood_id DESC", "1");
        int moodId = -1;
        if (cursor.moveToNext()){
            moodId = cursor.getInt(0);
        }
        db.close();
        cursor.close();
        // A stored id of 0 or below also falls back to 1, so returned ids start at 1.
        if (moodId <= 0) return 1;
        else return moodId + 1;
    }

    /**
     * Creates no schema, so every query relies on TBL_EPT_MOODS already existing in the database
     * file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * With version 1 requested there is no older version to upgrade from, so SQLiteOpenHelper does
     * not reach this empty body.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
