/*
 * Stores custom symptom names in TBL_EPT_CUSTOM_SYMPTOM, keyed by user id and symptom id.
 * insertAll seeds names with ids from 1, nextSymptomId continues that numbering, and findAll,
 * update and updateNames read and rename entries. Reads filter on the PrefsUtils current user,
 * while writes use the user id held in the CustomSymptom. Each method opens and closes its own
 * database handle.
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

public final class CustomSymptomDbHelper extends SQLiteOpenHelper {

    private Context context;

    private String[] columns = new String[] { "user_id", "symptom_id",
            "symptom_name" };

    public CustomSymptomDbHelper(Context context, String db_name) {
        super(context, db_name, null, 1);
        this.context = context;
    }

    /**
     * Returns one more than the current user's highest symptom_id, found by sorting descending
     * with limit 1; with no rows it returns 1, and after seeding five names it returns 6.
     */
    public int nextSymptomId() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.query("TBL_EPT_CUSTOM_SYMPTOM",
                new String[] { "symptom_id" }, "user_id=?",
                new String[] { PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "" }, null, null,
                "symptom_id DESC", "1");

        int id = -1;

        if (c.moveToNext()) {
            id = c.getInt(0);
        }

        db.close();
        c.close();

        return id == -1 ? 1 : (id + 1);
    }

    /**
     * COUNT(*) returns exactly one row even for a user with no symptoms, giving 0 here.
     */
    public int countByUser(int userId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor mCount = db.rawQuery(
                "SELECT COUNT(*) FROM TBL_EPT_CUSTOM_SYMPTOM WHERE user_id="
                        + userId, null);

        mCount.moveToFirst();
        int count = mCount.getInt(0);
        db.close();
        mCount.close();
        return count;
    }

    /**
     * Returns the new row id as int, or -1 if the insert fails.
     */
    public int insert(CustomSymptom customSymptom) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", customSymptom.userId);
        values.put("symptom_id", customSymptom.symptomId);
        values.put("symptom_name", customSymptom.name);

        long row_id = db.insert("TBL_EPT_CUSTOM_SYMPTOM", null, values);

        db.close();

        return (int) row_id;
    }

    /**
     * Pairs names[i] with the i-th row of findAll in cursor order and renames it; a names array
     * longer than the stored list makes List.get throw IndexOutOfBoundsException.
     */
    public void updateNames(String[] names) {
        List<CustomSymptom> symptoms = DatabaseHolder
                .getCustomSymptomDb(context).findAll();
        for (int i = 0; i < names.length; ++i) {
            CustomSymptom symptom = symptoms.get(i);
            symptom.name = names[i];
            update(symptom);
        }
    }

    /**
     * Seeds one row per name for user_id with ids 1 to names.length, regardless of rows already
     * stored.
     */
    public void insertAll(String[] names, int user_id) {
        for (int i = 0; i < names.length; ++i) {
            CustomSymptom customSymptom = new CustomSymptom();
            customSymptom.symptomId = i + 1;
            customSymptom.userId = user_id;
            customSymptom.name = names[i];
            insert(customSymptom);
        }
    }

    /**
     * Returns the current user's symptoms in cursor order, with no ORDER BY, or an empty list when
     * there are none.
     */
    public List findAll() {
        List customSymptomList = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();
        String whereClause = AppHelper.buildWhereClause("user_id");
        String[] whereArgs = { PrefsUtils.getCurrentUserId(context.getApplicationContext())
                + "" };
        Cursor c = db.query("TBL_EPT_CUSTOM_SYMPTOM", columns, whereClause,
                whereArgs, null, null, null, null);

        while (c.moveToNext()) {
            CustomSymptom customSymptom = new CustomSymptom();
            customSymptom.userId = c.getInt(0);
            customSymptom.symptomId = c.getInt(1);
            customSymptom.name = c.getString(2);
            customSymptomList.add(customSymptom);
        }
        db.close();
        c.close();
        return customSymptomList;
    }

    /**
     * Renames the row matching the object's userId and symptomId; nothing else in the row changes.
     */
    public void update(CustomSymptom customSymptom) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("symptom_name", customSymptom.name);

        String whereClause = AppHelper
                .buildWhereClause("user_id", "symptom_id");
        String[] whereArgs = { customSymptom.userId + "",
                customSymptom.symptomId + "" };

        db.update("TBL_EPT_CUSTOM_SYMPTOM", values, whereClause, whereArgs);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
