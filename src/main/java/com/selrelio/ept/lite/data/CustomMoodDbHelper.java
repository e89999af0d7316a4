/*
 * Stores custom moods in TBL_EPT_CUSTOM_MOOD, each keyed by user id and mood id with a name and an
 * icon number. insertAll seeds a list of names with ids counted from 1, nextMoodId hands out
 * further ids, and findMood, findAll, update and updateNames read or change entries. Lookups
 * filter on the user id from PrefsUtils, while writes use the id carried in the CustomMood object.
 * Each method opens and closes its own database handle.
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

public final class CustomMoodDbHelper extends SQLiteOpenHelper {

    private Context context;

    private String[] columns = new String[] { "user_id", "mood_id",
            "mood_name", "mood_icon" };

    public CustomMoodDbHelper(Context context, String db_name) {
        super(context, db_name, null, 1);
        this.context = context;
    }

    /**
     * Returns one more than the current user's highest mood_id, or 100 when the user has no mood
     * rows at all. After insertAll of eight names (ids 1 to 8) it returns 9.
     */
    public int nextMoodId() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.query("TBL_EPT_CUSTOM_MOOD", new String[] { "mood_id" },
                "user_id=?", new String[] { PrefsUtils.getCurrentUserId(context
                        .getApplicationContext()) + "" }, null, null,
                "mood_id DESC", "1");

        int id = -1;

        if (c.moveToNext()) {
            id = c.getInt(0);
        }

        db.close();
        c.close();

        return id == -1 ? 100 : (id + 1);
    }

    /**
     * Returns the new row id as int, or -1 when the insert fails.
     */
    public int insert(CustomMood customMood) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", customMood.userId);
        values.put("mood_id", customMood.moodId);
        values.put("mood_name", customMood.name);
        values.put("mood_icon", customMood.icon);

        long row_id = db.insert("TBL_EPT_CUSTOM_MOOD", null, values);

        db.close();

        return (int) row_id;
    }

    /**
     * Returns null when the current user has no mood with this id; otherwise userId and moodId
     * come from the current user and the argument, and only name and icon come from the row.
     */
    public CustomMood findMood(int moodId) {
        CustomMood customMood = null;

        SQLiteDatabase db = getReadableDatabase();

        String whereClause = AppHelper.buildWhereClause("user_id", "mood_id");
        String[] whereArg = {
                PrefsUtils.getCurrentUserId(context.getApplicationContext())
                        + "", moodId + "" };

        Cursor c = db.query("TBL_EPT_CUSTOM_MOOD", new String[] { "mood_name",
                "mood_icon" }, whereClause, whereArg, null, null, null, null);

        if (c.moveToFirst()) {
            customMood = new CustomMood();
            customMood.userId = PrefsUtils.getCurrentUserId(context
                    .getApplicationContext());
            customMood.moodId = moodId;
            customMood.name = c.getString(0);
            customMood.icon = c.getInt(1);
        }

        db.close();
        c.close();

        return customMood;
    }

    /**
     * Renames by position: names[i] goes to the i-th row that findAll returns in cursor order,
     * fetched through the shared helper in DatabaseHolder. names must not be longer than that
     * list, or List.get throws IndexOutOfBoundsException; rows past names.length keep their names.
     */
    public void updateNames(String[] names) {
        List<CustomMood> moods = DatabaseHolder.getCustomMoodDb(context)
                .findAll();
        for (int i = 0; i < names.length; ++i) {
            CustomMood mood = moods.get(i);
            mood.name = names[i];
            update(mood);
        }
    }

    /**
     * Seeds one row per name for user_id, with mood ids 1, 2, 3 and so on and the icon set to the
     * zero-based index; names a and b give ids 1 and 2 with icons 0 and 1.
     */
    public void insertAll(String[] names, int user_id) {
        for (int i = 0; i < names.length; ++i) {
            CustomMood customMood = new CustomMood();
            customMood.moodId = i + 1;
            customMood.userId = user_id;
            customMood.name = names[i];
            customMood.icon = i;
            insert(customMood);
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst succeeds and a user with no moods
     * gives 0.
     */
    public int countByUser(int userId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor mCount = db.rawQuery(
                "SELECT COUNT(*) FROM TBL_EPT_CUSTOM_MOOD WHERE user_id="
                        + userId, null);

        mCount.moveToFirst();
        int count = mCount.getInt(0);
        db.close();
        mCount.close();
        return count;
    }

    /**
     * Returns all of the current user's moods with no ORDER BY, so the order is whatever SQLite
     * yields; updateNames relies on that order.
     */
    public List findAll() {
        List customMoodList = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();
        String whereClause = AppHelper.buildWhereClause("user_id");
        String[] whereArgs = { PrefsUtils.getCurrentUserId(context
                .getApplicationContext()) + "" };
        Cursor c = db.query("TBL_EPT_CUSTOM_MOOD", columns, whereClause,
                whereArgs, null, null, null);

        while (c.moveToNext()) {
            CustomMood customMood = new CustomMood();
            customMood.userId = c.getInt(0);
            customMood.moodId = c.getInt(1);
            customMood.name = c.getString(2);
            customMood.icon = c.getInt(3);
            customMoodList.add(customMood);
        }
        db.close();
        c.close();
        return customMoodList;
    }

    /**
     * Changes only name and icon of the row matching the object's userId and moodId; the key
     * fields are never written.
     */
    public void update(CustomMood customMood) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mood_name", customMood.name);
        values.put("mood_icon", customMood.icon);

        String whereClause = AppHelper.buildWhereClause("user_id", "mood_id");
        String[] whereArgs = { customMood.userId + "",
                customMood.moodId + "" };

        db.update("TBL_EPT_CUSTOM_MOOD", values, whereClause, whereArgs);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
