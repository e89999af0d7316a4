/*
 * Reads and writes rows of the TBL_EPT_SYMPTOM table as SymptomRecord objects. Each method opens
 * its own database handle and closes it before returning, so no connection is held between calls.
 * Dates are turned into ints with AppHelper.dateToInt before any lookup. Every read and both
 * deletes are limited to the user id that PrefsUtils returns, while updateSymptom matches on the
 * user id carried by the record.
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

public final class SymptomDbHelper extends SQLiteOpenHelper {
    /**
     * Kept so PrefsUtils can look up the current user id through the application context on each
     * query.
     */
    private Context context;

    public SymptomDbHelper(Context context, String name) {
        // Schema version is fixed at 1 and no cursor factory is passed.
        super(context, name, null, 1);
        this.context = context;
    }

    /**
     * onCreate creates no tables, so every query here relies on TBL_EPT_SYMPTOM already existing
     * in the named database file.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts one row from the record's date, userId, symptom and severe fields and returns the
     * new row id narrowed to int. SQLiteDatabase.insert reports failure as -1, and the cast keeps
     * it -1.
     */
    public final int insertSymptom(SymptomRecord symptom) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", symptom.date);
        values.put("user_id", symptom.userId);
        values.put("symptom", symptom.symptom);
        values.put("severe", symptom.severe);

        long rawId = database.insert("TBL_EPT_SYMPTOM", null, values);
        database.close();
        return (int) rawId;
    }

    /**
     * Returns the current user's symptoms whose int date lies between the two converted dates,
     * both ends included, newest first. Each row carries only date, symptom and severe, so userId
     * keeps its default 0. No match gives an empty list, not null.
     */
    public final List getSymptomsBetween(long startDate, long endDate) {
        List symptomList = new ArrayList();
        SQLiteDatabase database = this.getReadableDatabase();
        int startDateInt = AppHelper.dateToInt(startDate);
        int endDateInt = AppHelper.dateToInt(endDate);
        Cursor cursor = database.query("TBL_EPT_SYMPTOM", new String[]{"date", "symptom", "severe"}, "date BETWEEN ? AND ? AND user_id=?", new String[]{startDateInt + "", endDateInt + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""}, null, null, "date DESC", null);
        while (cursor.moveToNext()) {
            SymptomRecord symptomRow = new SymptomRecord();
            symptomRow.date = (cursor.getInt(0));
            symptomRow.symptom = (cursor.getInt(1));
            symptomRow.severe = (cursor.getInt(2));
            symptomList.add(symptomRow);
        }
        database.close();
        cursor.close();
        return symptomList;
    }

    /**
     * Removes every symptom of the current user on the given day. The arguments follow the order
     * of the column names passed to buildWhereClause: date first, then user.
     */
    public final void deleteSymptomsByDate(long date) {
        int dateInt = AppHelper.dateToInt(date);
        SQLiteDatabase database = this.getWritableDatabase();
        int user = PrefsUtils.getCurrentUserId(context.getApplicationContext());
        database.delete("TBL_EPT_SYMPTOM", AppHelper.buildWhereClause("date", "user_id"), new String[]{dateInt + "", user + ""});
        database.close();
    }

    /**
     * Removes one symptom kind for the current user on one day. If several rows share that date,
     * user and symptom, all of them go.
     */
    public final void deleteSymptom(long date, int symptom) {
        SQLiteDatabase database = this.getWritableDatabase();
        int dateInt = AppHelper.dateToInt(date);
        int user = PrefsUtils.getCurrentUserId(context.getApplicationContext());
        database.delete("TBL_EPT_SYMPTOM", AppHelper.buildWhereClause("date", "user_id", "symptom"), new String[]{dateInt + "", user + "", symptom + ""});
        database.close();
    }

    /**
     * Returns null when no row matches, and uses only the first row's severe when several match.
     * The key fields are filled from the arguments and the current user, not from the cursor.
     */
    public final SymptomRecord getSymptom(long date, int symptom) {
        SymptomRecord row = null;
        SQLiteDatabase database = this.getReadableDatabase();
        int dateInt = AppHelper.dateToInt(date);
        Cursor cursor = database.query("TBL_EPT_SYMPTOM", new String[]{"severe"}, AppHelper.buildWhereClause("date", "user_id", "symptom"), new String[]{dateInt + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "", symptom + ""}, null, null, null, null);
        if (cursor.moveToFirst()) {
            row = new SymptomRecord();
            row.userId = PrefsUtils.getCurrentUserId(context.getApplicationContext());
            row.date = dateInt;
            row.symptom = symptom;
            row.severe = cursor.getInt(0);
        }
        database.close();
        cursor.close();
        return row;
    }

    /**
     * Lists every symptom the current user logged on one day, in no set order. Each row is given
     * that user's id and the converted date. No match gives an empty list.
     */
    public final List getSymptomsByDate(long date) {
        List list = new ArrayList();
        SQLiteDatabase database = this.getReadableDatabase();
        int dateInt = AppHelper.dateToInt(date);
        Cursor cursor = database.query("TBL_EPT_SYMPTOM", new String[]{"symptom", "severe"}, AppHelper.buildWhereClause("date", "user_id"), new String[]{dateInt + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""}, null, null, null, null);
        while (cursor.moveToNext()) {
            SymptomRecord row = new SymptomRecord();
            row.userId = PrefsUtils.getCurrentUserId(context.getApplicationContext());
            row.date = dateInt;
            row.symptom = cursor.getInt(0);
            row.severe = cursor.getInt(1);
            list.add(row);
        }
        database.close();
        cursor.close();
        return list;
    }

    /**
     * Changes only severe, matching on the record's own date, userId and symptom rather than on
     * the current user. For date 5, userId 2 and symptom 3 the arguments are "5", "2", "3". A
     * record with no matching row changes nothing.
     */
    public final void updateSymptom(SymptomRecord row) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("severe", row.severe);
        database.update("TBL_EPT_SYMPTOM", values, AppHelper.buildWhereClause("date", "user_id", "symptom"), new String[]{row.date + "", row.userId + "", row.symptom + ""});
        database.close();
    }
}
