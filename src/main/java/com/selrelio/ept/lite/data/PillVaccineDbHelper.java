/*
 * Stores and reads pill and vaccine reminders in TBL_EPT_PILL_AND_VACCINE, one PillVaccine per row
 * keyed by day, user and entry id. Each method opens the database for a single operation and
 * closes it before returning. Queries that return whole entries read the shared columns list, and
 * fillPillVaccine turns each cursor row into an object by position. Per-day ids come from
 * getNextPillVaccineId, while getNextUniqueNotificationId counts across the whole table, so
 * notification ids differ between days and users.
 */
package com.selrelio.ept.lite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrelio.ept.lite.model.MedicineType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class PillVaccineDbHelper extends SQLiteOpenHelper{

    /**
     * Used to read the current user id from PrefsUtils on each call.
     */
    private Context context;
    /**
     * fillPillVaccine reads these columns by index, so reordering or inserting a name here shifts
     * every field it fills.
     */
    private String[] columns = new String[]{"date","pill_or_vaccine_type", "pill_or_vaccine_id",
            "time", "time_ago", "unique_notification_id", "name", "subject"};

    /**
     * Opens the named database at version 1; onCreate builds no table, so TBL_EPT_PILL_AND_VACCINE
     * must already be in the file.
     */
    public PillVaccineDbHelper(Context context, String dbName){
        super(context, dbName, null, 1);
        this.context = context;
    }

    /**
     * Copies one cursor row into pillVaccine using the positions of columns; date is read from the
     * row, but userId comes from preferences because user_id is not among the selected columns.
     */
    private void fillPillVaccine(Cursor cursor, PillVaccine pillVaccine){
        pillVaccine.userId = PrefsUtils.getCurrentUserId(context.getApplicationContext());
        pillVaccine.date = cursor.getInt(0);
        // The type is stored as its integer code and turned back with MedicineType.fromCode.
        pillVaccine.type = MedicineType.fromCode(cursor.getInt(1));
        pillVaccine.pillOrVaccineId = cursor.getInt(2);
        pillVaccine.time = cursor.getString(3);
        pillVaccine.timeAgo = cursor.getInt(4);
        pillVaccine.uniqueNotificationId = cursor.getInt(5);
        pillVaccine.name = cursor.getString(6);
        pillVaccine.subject = cursor.getString(7);
    }

    // Highest notification id in the table plus one, or 1 when it is empty
    public int getNextUniqueNotificationId(){
        // No selection is applied, so the maximum spans all dates and users. Example: a highest
        // stored id of 41 gives 42; an empty table leaves -1 and gives 1.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("TBL_EPT_PILL_AND_VACCINE",
                new String[]{"unique_notification_id"},
                null,
                null,
                null, null, "unique_notification_id DESC", "1");
        int uniqueNotificationId = -1;
        if (cursor.moveToNext()){
            uniqueNotificationId = cursor.getInt(0);
        }
        db.close();
        cursor.close();
        // Stored values of 0 or below count as none, so the result is never below 1.
        if (uniqueNotificationId <= 0) return 1;
        else return uniqueNotificationId + 1;
    }

    /**
     * Stores every field as given, so date must be a dateToInt value, pillOrVaccineId should come
     * from getNextPillVaccineId and uniqueNotificationId from getNextUniqueNotificationId. Returns
     * the row id, or -1 when the insert fails.
     */
    public int insertPillVaccine(PillVaccine pillVaccine){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", pillVaccine.date);
        values.put("user_id", pillVaccine.userId);
        values.put("pill_or_vaccine_type", pillVaccine.type.getCode());
        values.put("pill_or_vaccine_id", pillVaccine.pillOrVaccineId);
        values.put("time", pillVaccine.time);
        values.put("time_ago", pillVaccine.timeAgo);
        values.put("unique_notification_id", pillVaccine.uniqueNotificationId);
        values.put("name", pillVaccine.name);
        values.put("subject", pillVaccine.subject);
        long rowId = db.insert("TBL_EPT_PILL_AND_VACCINE", null, values);
        db.close();
        return (int)rowId;
    }

    /**
     * Removes every pill and vaccine entry of the current user on the day containing time; rows of
     * other users remain.
     */
    public void deletePillVaccinesByDate(long time){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        // The arguments are listed one per column name, in the order passed to buildWhereClause.
        db.delete("TBL_EPT_PILL_AND_VACCINE",
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(context.getApplicationContext())});
        db.close();
    }

    public void deletePillVaccineByDateAndId(long time, int pillOrVaccineId){
        SQLiteDatabase db = this.getWritableDatabase();
        int date = AppHelper.dateToInt(time);
        db.delete("TBL_EPT_PILL_AND_VACCINE",
                AppHelper.buildWhereClause("date", "user_id", "pill_or_vaccine_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(context.getApplicationContext()), "" + pillOrVaccineId});
        db.close();
    }

    /**
     * Returns the current user's entry with this id on that day, or null when none matches; only
     * the first matching row is used.
     */
    public PillVaccine getPillVaccine(long time, int pillOrVaccineId){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_PILL_AND_VACCINE",
                columns,
                AppHelper.buildWhereClause("date", "user_id", "pill_or_vaccine_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(context.getApplicationContext()), "" + pillOrVaccineId},
                null, null, null, null);
        PillVaccine pillVaccine = null;
        if (cursor.moveToFirst()){
            pillVaccine = new PillVaccine();
            fillPillVaccine(cursor, pillVaccine);
        }
        db.close();
        cursor.close();
        return pillVaccine;
    }

    /**
     * Gathers all of the current user's entries for the day, or an empty list when there are none;
     * no orderBy is given, so rows come in SQLite's order.
     */
    public List getPillVaccines(long time){
        List pillVaccineList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        Cursor cursor = db.query("TBL_EPT_PILL_AND_VACCINE",
                columns,
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(context.getApplicationContext())},
                null, null, null, null);
        while (cursor.moveToNext()){
            PillVaccine pillVaccine = new PillVaccine();
            fillPillVaccine(cursor, pillVaccine);
            pillVaccineList.add(pillVaccine);
        }
        db.close();
        cursor.close();
        return pillVaccineList;
    }

    /**
     * Rewrites type, time, time_ago, notification id, name and subject of the row found by the
     * object's own date, userId and pillOrVaccineId; those keys stay as they are, and a missing
     * row means nothing is updated.
     */
    public void updatePillVaccine(PillVaccine pillVaccine){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pill_or_vaccine_type", pillVaccine.type.getCode());
        values.put("time", pillVaccine.time);
        values.put("time_ago", pillVaccine.timeAgo);
        // The notification id is written back too, so a caller that assigns a new one must pass it
        // here for the stored row to match.
        values.put("unique_notification_id", pillVaccine.uniqueNotificationId);
        values.put("name", pillVaccine.name);
        values.put("subject", pillVaccine.subject);
        db.update("TBL_EPT_PILL_AND_VACCINE", values,
                AppHelper.buildWhereClause("date", "user_id", "pill_or_vaccine_id"),
                new String[]{"" + pillVaccine.date, "" + pillVaccine.userId, "" + pillVaccine.pillOrVaccineId});
        db.close();
    }

    // Highest pill/vaccine id of the day plus one, or 1 when the day has none
    public int getNextPillVaccineId(long time){
        SQLiteDatabase db = this.getReadableDatabase();
        int date = AppHelper.dateToInt(time);
        // Example: ids 2 and 4 on the day return 4 first in descending order, giving 5; a day
        // without rows keeps -1 and gives 1.
        Cursor cursor = db.query("TBL_EPT_PILL_AND_VACCINE",
                new String[]{"pill_or_vaccine_id"},
                AppHelper.buildWhereClause("date", "user_id"),
                new String[]{"" + date, "" + PrefsUtils.getCurrentUserId(context.getApplicationContext())},
                null, null, "pill_or_vaccine_id DESC", "1");
        int pillOrVaccineId = -1;
        if (cursor.moveToNext()){
            pillOrVaccineId = cursor.getInt(0);
        }
        db.close();
        cursor.close();
        // Ids of 0 or below count as none, so the result starts at 1.
        if (pillOrVaccineId <= 0) return 1;
        else return pillOrVaccineId + 1;
    }

    /**
     * Creates nothing, so the queries depend on TBL_EPT_PILL_AND_VACCINE already existing in the
     * database file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * With version 1 requested there is no earlier version, so this empty body is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
