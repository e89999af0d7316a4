/*
 * Reads and writes rows of TBL_EPT_CONTRA_OR_FETAL_MOVE as ContraFetalMove objects. Each day-based
 * lookup and delete converts the caller's long time with AppHelper.dateToInt and also filters on
 * the user id that PrefsUtils reports as current, so those calls only touch the current user's
 * rows. Each method opens its own database handle and closes it before returning, so no connection
 * is held between calls. Contraction ids are numbered per day and user: nextContractionId hands
 * out the next one, insert stores it, and findMove, deleteByDateAndContraction and update use it
 * as part of the key.
 */
package com.selrelio.ept.lite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrelio.ept.lite.model.ObservationType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContraFetalMoveDbHelper extends SQLiteOpenHelper {

    /**
     * Kept so that each call can look up the current user id through PrefsUtils.
     */
    private Context context;

    /**
     * Projection for reads. fillFromCursor reads these columns by position 0 to 6, so this order
     * must match its indexes; user_id is not selected.
     */
    private String[] columns = new String[] { "date", "contraction_id",
            "contra_or_fetal_type", "start_time", "end_time", "note",
            "past_time" };

    public ContraFetalMoveDbHelper(Context context, String db_name) {
        super(context, db_name, null, 1);
        this.context = context;
    }

    /**
     * Copies one cursor row into the given object. userId is taken from the current user rather
     * than the row, which agrees with the row because every query that uses this method filters on
     * that user.
     */
    private void fillFromCursor(Cursor c, ContraFetalMove contraFetalMove) {
        contraFetalMove.date = c.getInt(0);
        contraFetalMove.userId = PrefsUtils.getCurrentUserId(context
                .getApplicationContext());
        contraFetalMove.contractionId = c.getInt(1);
        contraFetalMove.type = ObservationType.fromCode(c.getInt(2));
        contraFetalMove.startTime = c.getString(3);
        contraFetalMove.endTime = c.getString(4);
        contraFetalMove.note = c.getString(5);
        contraFetalMove.pastTime = c.getString(6);
    }

    /**
     * Returns the new row id narrowed to int, or -1 when SQLiteDatabase.insert fails; type must be
     * non-null because its code is stored.
     */
    public int insert(ContraFetalMove contraFetalMove) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("date", contraFetalMove.date);
        values.put("user_id", contraFetalMove.userId);
        values.put("contraction_id", contraFetalMove.contractionId);
        values.put("contra_or_fetal_type", contraFetalMove.type.getCode());
        values.put("start_time", contraFetalMove.startTime);
        values.put("end_time", contraFetalMove.endTime);
        values.put("past_time", contraFetalMove.pastTime);
        values.put("note", contraFetalMove.note);

        long row_id = db.insert("TBL_EPT_CONTRA_OR_FETAL_MOVE", null, values);
        db.close();
        return (int) row_id;
    }

    /**
     * Removes every entry of the current user for the day that AppHelper.dateToInt derives from
     * time; the arguments follow the column order given to buildWhereClause.
     */
    public void deleteByDate(long time) {
        SQLiteDatabase db = getWritableDatabase();

        int date = AppHelper.dateToInt(time);

        String whereClause = AppHelper.buildWhereClause("date", "user_id");
        String[] whereArg = { date + "",
                PrefsUtils.getCurrentUserId(context.getApplicationContext())
                        + "" };

        db.delete("TBL_EPT_CONTRA_OR_FETAL_MOVE", whereClause, whereArg);
        db.close();

    }

    /**
     * Narrows deleteByDate to the single contraction id given, within that day and user.
     */
    public void deleteByDateAndContraction(long time, int contractionId) {
        SQLiteDatabase db = getWritableDatabase();

        int date = AppHelper.dateToInt(time);

        String whereClause = AppHelper.buildWhereClause("date", "user_id",
                "contraction_id");
        String[] whereArg = {
                date + "",
                PrefsUtils.getCurrentUserId(context.getApplicationContext())
                        + "", contractionId + "" };

        db.delete("TBL_EPT_CONTRA_OR_FETAL_MOVE", whereClause, whereArg);
        db.close();

    }

    /**
     * Returns the first matching row, or null when the current user has no entry with this
     * contraction id on that day.
     */
    public ContraFetalMove findMove(long time, int contractionId) {
        ContraFetalMove contraFetalMove = null;

        SQLiteDatabase db = getReadableDatabase();
        int date = AppHelper.dateToInt(time);

        String whereClause = AppHelper.buildWhereClause("date", "user_id",
                "contraction_id");
        String[] whereArgs = {
                date + "",
                PrefsUtils.getCurrentUserId(this.context.getApplicationContext())
                        + "", contractionId + "" };

        Cursor c = db.query("TBL_EPT_CONTRA_OR_FETAL_MOVE", columns,
                whereClause, whereArgs, null, null, null, null);

        if (c.moveToFirst()) {
            contraFetalMove = new ContraFetalMove();
            fillFromCursor(c, contraFetalMove);
        }
        db.close();
        c.close();
        return contraFetalMove;
    }

    /**
     * Returns every entry of the current user for that day in cursor order, or an empty list when
     * none match.
     */
    public List findAllByDate(long time) {
        List contraFetalMoveList = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();
        int date = AppHelper.dateToInt(time);

        String whereClause = AppHelper.buildWhereClause("date", "user_id");
        String[] whereArgs = { date + "",
                PrefsUtils.getCurrentUserId(this.context.getApplicationContext())
                        + "" };

        Cursor c = db.query("TBL_EPT_CONTRA_OR_FETAL_MOVE", columns,
                whereClause, whereArgs, null, null, null, null);

        while (c.moveToNext()) {
            ContraFetalMove contraFetalMove = new ContraFetalMove();
            fillFromCursor(c, contraFetalMove);
            contraFetalMoveList.add(contraFetalMove);
        }
        db.close();
        c.close();
        return contraFetalMoveList;
    }

    /**
     * Rewrites type, times and note only. The key comes from the object's own date, userId and
     * contractionId rather than the current user, so those fields must match the stored row; if
     * none matches, nothing changes and nothing is reported.
     */
    public void update(ContraFetalMove contraFetalMove) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("contra_or_fetal_type", contraFetalMove.type.getCode());
        values.put("start_time", contraFetalMove.startTime);
        values.put("end_time", contraFetalMove.endTime);
        values.put("past_time", contraFetalMove.pastTime);
        values.put("note", contraFetalMove.note);

        String whereClause = AppHelper.buildWhereClause("date", "user_id",
                "contraction_id");
        String[] whereArgs = { contraFetalMove.date + "",
                contraFetalMove.userId + "", contraFetalMove.contractionId + "" };

        db.update("TBL_EPT_CONTRA_OR_FETAL_MOVE", values, whereClause,
                whereArgs);
        db.close();
    }

    /**
     * Reads only the highest contraction_id for that day and user, sorted descending with limit 1,
     * and returns one more. With no rows, or a highest id of 0 or less, it returns 1; with ids 1,
     * 2 and 5 stored it returns 6. Numbering restarts at 1 on each new day.
     */
    public int nextContractionId(long time) {
        SQLiteDatabase db = getReadableDatabase();

        int date = AppHelper.dateToInt(time);

        String whereClause = AppHelper.buildWhereClause("date", "user_id");
        String[] whereArgs = { date + "",
                PrefsUtils.getCurrentUserId(context.getApplicationContext())
                        + "" };
        Cursor c = db.query("TBL_EPT_CONTRA_OR_FETAL_MOVE",
                new String[] { "contraction_id" }, whereClause, whereArgs,
                null, null, "contraction_id DESC", "1");

        int id = -1;
        if (c.moveToNext()) {
            id = c.getInt(0);
        }
        db.close();
        c.close();
        return id <= 0 ? 1 : id + 1;
    }

    /**
     * Creates nothing; this helper only works with a table it expects to find in the database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
