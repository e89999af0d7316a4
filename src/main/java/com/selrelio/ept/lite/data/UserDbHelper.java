/*
 * Stores and loads User objects in the TBL_EPT_USER_MODEL table. Reads select the columns named in
 * the columns field and pass each cursor row to readUser, which maps them by position, so that
 * array and readUser must change together. Each method opens a database handle and closes it
 * before returning.
 */
package com.selrelio.ept.lite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrelio.ept.lite.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class UserDbHelper extends SQLiteOpenHelper {
    /**
     * Order matters: readUser reads position 0 as user_id through position 9 as email_send_count.
     */
    private String[] columns = {"user_id", "username", "user_type", "password", "email", "security_question", "security_answer", "pref_name", "last_email_send_date", "email_send_count"};

    public UserDbHelper(Context context, String name) {
        // Version is fixed at 1 and onCreate is empty, so the table must already exist in the
        // named file.
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * user_id is not put, so its value is left to the table. Returns the new row id as an int, or
     * -1 if the insert fails.
     */
    public final int insertUser(User user) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_type", user.reminderMode);
        values.put("username", user.name);
        values.put("password", user.password);
        values.put("email", user.email);
        values.put("security_question", user.question);
        values.put("security_answer", user.answer);
        values.put("pref_name", user.prefName);
        values.put("last_email_send_date", user.lastEmailSendDate);
        values.put("email_send_count", user.emailSendCount);

        long rawId = database.insert("TBL_EPT_USER_MODEL", null, values);
        database.close();
        return (int) rawId;
    }

    /**
     * Returns every stored user with no filter or ordering. An empty table gives an empty list.
     */
    public final List getAllUsers() {
        List userList = new ArrayList();
        String table = "TBL_EPT_USER_MODEL";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(table, columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            User user = new User();
            readUser(cursor, user);
            userList.add(user);
        }
        database.close();
        cursor.close();
        return userList;
    }

    /**
     * Deletes the rows whose user_id equals the argument. An unknown id deletes nothing.
     */
    public final void deleteUser(int userId) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("TBL_EPT_USER_MODEL", AppHelper.buildWhereClause("user_id"), new String[]{userId + ""});
        database.close();
    }

    /**
     * Returns null when no row has that id, otherwise a User built from the first matching row.
     */
    public final User getUser(int userId) {
        User user = null;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("TBL_EPT_USER_MODEL", columns, AppHelper.buildWhereClause("user_id"), new String[]{userId + ""}, null, null, null, null);
        if (cursor.moveToFirst()) {
            user = new User();
            readUser(cursor, user);
        }
        database.close();
        cursor.close();
        return user;
    }

    /**
     * Rewrites every column except user_id and user_type, so a changed reminderMode on the User is
     * not saved here. The row is chosen by user.id.
     */
    public final void updateUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", user.name);
        values.put("password", user.password);
        values.put("email", user.email);
        values.put("security_question", user.question);
        values.put("security_answer", user.answer);
        values.put("pref_name", user.prefName);
        values.put("last_email_send_date", user.lastEmailSendDate);
        values.put("email_send_count", user.emailSendCount);

        db.update("TBL_EPT_USER_MODEL", values, AppHelper.buildWhereClause("user_id"), new String[]{user.id + ""});
        db.close();
    }

    /**
     * Fills the given User from the cursor's current row, reading positions 0 to 9 in the order of
     * the columns array. For example, position 2 is user_type and goes into reminderMode as an
     * int.
     */
    private static void readUser(Cursor cursor, User user) {
        user.id = (cursor.getInt(0));
        user.name = (cursor.getString(1));
        user.reminderMode = (cursor.getInt(2));
        user.password = (cursor.getString(3));
        user.email = (cursor.getString(4));
        user.question = (cursor.getString(5));
        user.answer = (cursor.getString(6));
        user.prefName = (cursor.getString(7));
        user.lastEmailSendDate = (cursor.getString(8));
        user.emailSendCount = (cursor.getInt(9));
    }
}
