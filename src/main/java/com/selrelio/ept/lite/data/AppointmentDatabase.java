/*
 * Reads and writes appointment rows in TBL_EPT_APPOINTMENTS. Most calls turn a millisecond start
 * time into an integer day with AppHelper.dateToInt and limit the query to that day and to the
 * current user id kept in PrefsUtils. onCreate and onUpgrade do nothing, so the table must already
 * exist in the named file; CalendarDatabase.onCreate creates it when opened on the same name. Each
 * method opens its own connection and closes it before returning.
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

public final class AppointmentDatabase extends SQLiteOpenHelper
{
	/**
	 * Column order sets the cursor indexes in readAppointment. user_id is not selected, so records
	 * take their user from preferences instead.
	 */
	private String[] columns = {"date", "appointment_id", "time", "time_ago", "unique_app_id", "doctor_name", "location", "subject"};
	private Context context;
	
	public AppointmentDatabase(Context context, String name) 
	{
		super(context, name, null, 1);
		this.context = context;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) 
	{
		
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) 
	{
		
	}
	
	/**
	 * Copies one cursor row into the record by position, following the columns array. userId comes
	 * from the current user, which matches the row only because every query here filters on that
	 * user.
	 */
	private void readAppointment(Cursor cursor, AppointmentRecord appointment)
	{
		appointment.date = cursor.getInt(0);
		appointment.appointmentId = cursor.getInt(1);
		appointment.userId = PrefsUtils.getCurrentUserId(context.getApplicationContext());
		appointment.time = cursor.getString(2);
		appointment.timeAgo = cursor.getInt(3);
		appointment.uniqueAppId = cursor.getInt(4);
		appointment.doctorName = cursor.getString(5);
		appointment.location = cursor.getString(6);
		appointment.subject = cursor.getString(7);
	}
	
	/**
	 * Scans the whole table across all users and returns one more than the largest unique_app_id.
	 * For example, a maximum of 7 gives 8. An empty table, or a maximum of 0 or less, gives 1.
	 */
	public final int nextUniqueAppId()
	{			
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.query("TBL_EPT_APPOINTMENTS", new String[]{"unique_app_id"}, null, null, null, null, "unique_app_id DESC", "1");
		
		int id = -1;		
		if(cursor.moveToNext())
			id = cursor.getInt(0);
		
		database.close();	
		cursor.close();
		
		return id <= 0 ? 1 : id + 1;
	}

	/**
	 * Writes all fields, including the composite key (date, user_id, appointment_id). SQLite
	 * insert returns -1 on failure, for example a duplicate key. Otherwise it returns the rowid,
	 * narrowed to int here.
	 */
	public final int insertAppointment(AppointmentRecord appointment)
	{
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("date", appointment.date);
		values.put("user_id", appointment.userId);
		values.put("appointment_id", appointment.appointmentId);
		values.put("time", appointment.time);
		values.put("time_ago", appointment.timeAgo);
		values.put("unique_app_id",appointment.uniqueAppId);
		values.put("doctor_name", appointment.doctorName);
		values.put("location", appointment.location);
		values.put("subject", appointment.subject);
		
		long newId = database.insert("TBL_EPT_APPOINTMENTS", null, values);
		database.close();
		
		return (int)newId;
	}
	
	/**
	 * Removes every appointment the current user has on the day containing startTime.
	 */
	public final void deleteDay(long startTime)
	{
		SQLiteDatabase database = getWritableDatabase();
		
		int date = AppHelper.dateToInt(startTime);
		String where = AppHelper.buildWhereClause("date", "user_id");
		String[] whereArgs = new String[]{date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		database.delete("TBL_EPT_APPOINTMENTS", where, whereArgs);
		database.close();
	}
	
	public final void deleteAppointment(long startTime, int appointmentId)
	{
		SQLiteDatabase database = getWritableDatabase();
		
		int date = AppHelper.dateToInt(startTime);
		String where = AppHelper.buildWhereClause("date", "user_id", "appointment_id");
		String[] whereArgs = new String[]{date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "", appointmentId + ""};
		database.delete("TBL_EPT_APPOINTMENTS", where, whereArgs);
		database.close();
	}
	
	/**
	 * Returns null when the current user has no appointment with this id on that day.
	 */
	public final AppointmentRecord getAppointment(long startTime, int appointmentId)
	{
		AppointmentRecord appointment = null;
		SQLiteDatabase database = getReadableDatabase();
		
		int date = AppHelper.dateToInt(startTime);
		String where = AppHelper.buildWhereClause("date", "user_id", "appointment_id");
		String[] selectionArgs = new String[]{date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + "", appointmentId + ""};
		
		Cursor cursor = database.query("TBL_EPT_APPOINTMENTS", columns, where , selectionArgs, null, null, null, null);
		
		if(cursor.moveToFirst())
		{
			appointment = new AppointmentRecord();
			readAppointment(cursor, appointment);
		}
		
		database.close();
		cursor.close();
		
		return appointment;
	}
		
	/**
	 * Returns a raw List of AppointmentRecord in the order SQLite yields them. It is empty, not
	 * null, when the day has no appointments.
	 */
	public final List getAppointments(long startTime)
	{
		List appointments = new ArrayList();
		SQLiteDatabase database = getReadableDatabase();
		
		int date = AppHelper.dateToInt(startTime);
		String where = AppHelper.buildWhereClause("date", "user_id");
		String[] selectionArgs = new String[]{date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		
		Cursor cursor = database.query("TBL_EPT_APPOINTMENTS", columns, where , selectionArgs, null, null, null, null);
		
		while(cursor.moveToNext())
		{
			AppointmentRecord appointment = new AppointmentRecord();
			readAppointment(cursor, appointment);
			
			appointments.add(appointment);
		}
		
		database.close();
		cursor.close();
		
		return appointments;
	}
	
	/**
	 * The key fields date, userId and appointmentId are not changed. They select the row, and they
	 * come from the record, not from preferences. The record must carry the key it was read with,
	 * or no row is updated.
	 */
	public final void updateAppointment(AppointmentRecord appointment) 
	{
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("time", appointment.time);
		values.put("time_ago", appointment.timeAgo);
		values.put("unique_app_id", appointment.uniqueAppId);
		values.put("doctor_name", appointment.doctorName);
		values.put("location", appointment.location);
		values.put("subject", appointment.subject);
		
		String where = AppHelper.buildWhereClause("date", "user_id", "appointment_id");
		String[] whereArgs = new String[]{appointment.date + "", appointment.userId + "", appointment.appointmentId + ""};		
		database.update("TBL_EPT_APPOINTMENTS", values, where, whereArgs);		
        database.close();
	}
	
	/**
	 * Appointment ids count separately for each day and user. The next id is the day's highest id
	 * plus one, so ids 1, 2 and 4 give 5 and gaps are not reused. A day with no appointments gives
	 * 1.
	 */
	public final int nextAppointmentId(long startTime)
	{			
		SQLiteDatabase database = getReadableDatabase();
		
		int date = AppHelper.dateToInt(startTime);
		String where = AppHelper.buildWhereClause("date", "user_id");
		String[] whereArgs = new String[]{date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		
		Cursor cursor = database.query("TBL_EPT_APPOINTMENTS", new String[]{"appointment_id"}, where, whereArgs, null, null, "appointment_id DESC", "1");
		
		int id = -1;		
		if(cursor.moveToNext())
			id = cursor.getInt(0);
		
		database.close();	
		cursor.close();
		
		return id <= 0 ? 1 : id + 1;
	}
}
