/*
 * Tracks per-user image entries in TBL_EPT_IMAGE as rows of date, user_id and sira_no with no
 * other data. nextSiraNo numbers new entries across all of a user's days, insert stores one, and
 * findAllByDate and the two delete methods work on a single day converted with
 * AppHelper.dateToInt. Day-based reads and deletes filter on the PrefsUtils current user, while
 * insert writes the user id held in the ImageRecord.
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

public final class ImageDbHelper extends SQLiteOpenHelper {

    private Context context;

    public ImageDbHelper(Context context, String db_name) {
        super(context, db_name, null, 1);
        this.context = context;
    }

    /**
     * Returns one more than the current user's highest sira_no over every date, or 1 when the user
     * has none; with 3 as the highest it returns 4. The number therefore does not restart per day.
     */
    public int nextSiraNo() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.query("TBL_EPT_IMAGE", new String[] { "sira_no" },
                "user_id=?", new String[] { PrefsUtils.getCurrentUserId(
                        context.getApplicationContext()) + "" }, null, null,
                "sira_no DESC", "1");

        int id = -1;

        if (c.moveToNext()) {
            id = c.getInt(0);
        }

        db.close();
        c.close();

        return id == -1 ? 1 : (id + 1);
    }

    /**
     * Returns the new row id as int, or -1 when the insert fails.
     */
    public int insert(ImageRecord image) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("date", image.date);
        values.put("user_id", image.userId);
        values.put("sira_no", image.siraNo);

        long row_id = db.insert("TBL_EPT_IMAGE", null, values);

        db.close();
        return (int) row_id;
    }

    /**
     * Removes all of the current user's image rows for that day.
     */
    public void deleteByDate(long time) {
        int date = AppHelper.dateToInt(time);
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = AppHelper.buildWhereClause("date", "user_id");
        String[] whereArg = {
                date+"",
                PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "" 
                };
        db.delete("TBL_EPT_IMAGE", whereClause, whereArg);
        db.close();
    }

    /**
     * Removes only the row with this sira_no on that day for the current user.
     */
    public void deleteByDateAndSiraNo(long time, int siraNo) {
        SQLiteDatabase db = getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        String whereClause = AppHelper.buildWhereClause("date", "user_id",
                "sira_no");
        String[] whereArg = {
                date+"",
                PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "",
                siraNo + "" };
        db.delete("TBL_EPT_IMAGE", whereClause, whereArg);
        db.close();
    }

    /**
     * Only sira_no is selected; date and userId are filled from the argument and the current user,
     * which the query already matches. Returns an empty list when the day has no rows.
     */
    public List findAllByDate(long time) {
        List records = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();

        int date = AppHelper.dateToInt(time); 
        
        String whereClause = AppHelper.buildWhereClause("date", "user_id");
        String[] whereArgs = {
                date+"",
                PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "" 
                };
        Cursor c = db.query("TBL_EPT_IMAGE", new String[] { "sira_no" },
                whereClause, whereArgs, null, null, null, null);

        while (c.moveToNext()) {
            ImageRecord image = new ImageRecord();
            image.userId = PrefsUtils.getCurrentUserId(context
                    .getApplicationContext());
            image.date = date;
            image.siraNo = c.getInt(0);
            records.add(image);
        }
        db.close();
        c.close();
        return records;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
