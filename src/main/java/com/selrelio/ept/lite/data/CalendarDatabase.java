/*
 * Defines the app's SQLite schema and gives access to the per-day summary table
 * TBL_EPT_CALENDAR_DAY. onCreate builds eleven tables, including the appointment table that
 * AppointmentDatabase uses without creating. Day rows are keyed by an integer date from
 * AppHelper.dateToInt plus a user id. Reads and updates take the user from PrefsUtils, while
 * insertDay stores the record's own userId. Boolean flags are stored as 0/1 integers: fillValues
 * writes them and readDay reads them, so both must keep the same column names and order as the
 * columns array.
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

public final class CalendarDatabase extends SQLiteOpenHelper
{	
	/**
	 * The cursor indexes in readDay follow this order, so adding or reordering a column means
	 * updating both.
	 */
	private String[] columns = {"date", "user_id", "weight", "waist", "symptom", "image", "contraction", "mood", "appointment", "love", "pill_and_vaccine", "note", "baby_weight", "baby_height"};
	private Context context;

	public CalendarDatabase(Context context, String name)
	{
		super(context, name, null, 1);
		this.context = context;
	}
	
	/**
	 * A flag is true only when its column holds exactly 1. Any other value, including 2, reads as
	 * false. love is kept as a raw integer.
	 */
	private static void readDay(Cursor cursor, DayRecord day)
	{
		day.date = cursor.getInt(0);
		day.userId = cursor.getInt(1);
		day.weight = cursor.getDouble(2);
		day.waist = cursor.getDouble(3);
		day.hasSymptoms = cursor.getInt(4) == 1;
		day.hasPhotos = cursor.getInt(5) == 1;
		day.hasContractions = cursor.getInt(6) == 1;
		day.hasMood = cursor.getInt(7) == 1;
		day.hasAppointments = cursor.getInt(8) == 1;
		day.love = cursor.getInt(9);
		day.hasPill = cursor.getInt(10) == 1;
		day.hasNote = cursor.getInt(11) == 1;
		day.babyWeight = cursor.getDouble(12);
		day.babyHeight = cursor.getDouble(13);
	}
	
	/**
	 * Key columns are left out when updating, so an update never rewrites date or user_id. Inserts
	 * pass true and write them.
	 */
	private static void fillValues(DayRecord day, ContentValues values, boolean includePrimaryKeys)
	{
		if(includePrimaryKeys)
		{
			values.put("date", day.date);
			values.put("user_id", day.userId);
		}
		
		values.put("weight", day.weight);
		values.put("waist", day.waist);
		values.put("symptom", day.hasSymptoms ? 1 : 0);
		values.put("image", day.hasPhotos ? 1 : 0);
		values.put("contraction", day.hasContractions ? 1 : 0);
		values.put("mood", day.hasMood ? 1 : 0);
		values.put("appointment", day.hasAppointments ? 1 : 0);
		values.put("love", day.love);
		values.put("pill_and_vaccine", day.hasPill ? 1 : 0);
		values.put("note", day.hasNote ? 1 : 0);
		values.put("baby_weight", day.babyWeight);
		values.put("baby_height", day.babyHeight);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database)
	{
		// IF NOT EXISTS lets each statement run against a file that already has the table. SQLite
		// does not enforce the DECIMAL(3,2) precision; such columns just get numeric affinity.
		database.execSQL(" CREATE TABLE IF NOT EXISTS TBL_EPT_CALENDAR_DAY (date INTEGER," + 
																		  "user_id INTEGER," + 
																		  "weight DECIMAL(3,2)," + 
																		  "waist DECIMAL(3,2)," + 
																		  "symptom INTEGER," + 
																		  "image INTEGER," + 
																		  "contraction INTEGER," + 
																		  "mood INTEGER," + 
																		  "appointment INTEGER," + 
																		  "love INTEGER," + 
																		  "pill_and_vaccine INTEGER," + 
																		  "note INTEGER," + 
																		  "baby_weight DECIMAL(3,2)," +
																		  "baby_height DECIMAL(3,2), " + 
																		  "PRIMARY KEY(date,user_id))");
		
		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_APPOINTMENTS (date INTEGER," +
																		"user_id INTEGER," +
																		"appointment_id INTEGER," +
																		"unique_app_id INTEGER," +
																		"subject TEXT," +
																		"time_ago INTEGER," +
																		"doctor_name TEXT," +
																		"location TEXT," +
																		"time TEXT, " + 
																		"PRIMARY KEY(date,user_id,appointment_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_CONTRA_OR_FETAL_MOVE (date INTEGER," + 
																				  "user_id INTEGER," + 
																				  "contraction_id INTEGER," + 
																				  "contra_or_fetal_type INTEGER," + 
																				  "note TEXT," + 
																				  "start_time TEXT," + 
																				  "past_time TEXT," + 
																				  "end_time TEXT, " + 
																				  "PRIMARY KEY(date,user_id,contraction_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_CUSTOM_MOOD (user_id INTEGER," + 
																		"mood_id INTEGER," + 
																		"mood_name TEXT," + 
																		"mood_icon INTEGER, " + 
																		"PRIMARY KEY(user_id,mood_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_CUSTOM_SYMPTOM (user_id INTEGER," +
				 															  "symptom_id INTEGER," +
																			  "symptom_name TEXT, " + 
																			  "PRIMARY KEY(user_id,symptom_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_IMAGE (date INTEGER," +
																 "user_id INTEGER," +
																 "sira_no INTEGER NOT NULL, " +
																 "PRIMARY KEY(date,user_id,sira_no))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_MOODS (date INTEGER," + 
																  "user_id INTEGER," + 
																  "mood_id INTEGER," + 
																  "mood_time_type INTEGER," + 
																  "mood_pos INTEGER," + 
																  "end_time TEXT," + 
																  "start_time TEXT, " + 
																  "PRIMARY KEY(date,user_id,mood_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_NOTES (date INTEGER," +
																 "user_id INTEGER," +
																 "note_id INTEGER," +
																 "note TEXT," +
																 "guncelleme_saati TEXT," +
																 "olusturma_saati TEXT, " + 
																 "PRIMARY KEY(date,user_id,note_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_PILL_AND_VACCINE (date INTEGER," + 
																			 "user_id INTEGER," + 
																			 "pill_or_vaccine_id INTEGER," + 
																			 "unique_notification_id INTEGER," + 
																			 "subject TEXT," + 
																			 "time_ago INTEGER," + 
																			 "name TEXT," + 
																			 "pill_or_vaccine_type INTEGER," + 
																			 "time TEXT, " +
																			 "PRIMARY KEY(date,user_id,pill_or_vaccine_id))");

		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_SYMPTOM (date INTEGER," + 
																	 "user_id INTEGER," + 
																	 "symptom INTEGER," + 
																	 "severe INTEGER, " + 
																	 "PRIMARY KEY(date,user_id,symptom))");

		// user_id here is AUTOINCREMENT, so new users get increasing ids. pref_name must be
		// supplied, because it is NOT NULL.
		database.execSQL("CREATE TABLE IF NOT EXISTS TBL_EPT_USER_MODEL (user_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
																		"user_type INTEGER," + 
																		"username TEXT," + 
																		"password TEXT," + 
																		"email TEXT," + 
																		"security_question TEXT," + 
																		"email_send_count INTEGER," + 
																		"pref_name TEXT NOT NULL," + 
																		"security_answer TEXT," + 
																		"last_email_send_date INTEGER)");
	}
	
	/**
	 * The schema version is fixed at 1 and this method is empty. Raising the version would leave
	 * existing tables unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){}
		
	/**
	 * Returns the new rowid, or -1 if SQLite rejects the row. For example, a second row for the
	 * same date and user breaks the primary key.
	 */
	public final long insertDay(DayRecord day)
	{
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		fillValues(day, values, true);
		
		long newId = database.insert("TBL_EPT_CALENDAR_DAY", null, values);
		database.close();
		
		return newId;
	}
	
	/**
	 * Returns null when the current user has no summary row for the day containing startTime.
	 */
	public final DayRecord getDay(long startTime)
	{
		DayRecord day = null;
		
		int date = AppHelper.dateToInt(startTime);
		int userId = PrefsUtils.getCurrentUserId(context.getApplicationContext());
		
		SQLiteDatabase database = getReadableDatabase();
		
		String where = AppHelper.buildWhereClause("date", "user_id");
		Cursor cursor = database.query("TBL_EPT_CALENDAR_DAY", columns, where, new String[]{date + "", userId + ""}, null, null, null, null);
		
		if(cursor.moveToFirst())
		{
			day = new DayRecord();
			readDay(cursor, day);
		}
		
		database.close();
		cursor.close();
		
		return day;
	}
	
	/**
	 * BETWEEN includes both end days. If startTime falls on a later day than endTime, the list is
	 * empty. Rows are sorted by the integer date, oldest first.
	 */
	public final List getDaysBetween(long startTime, long endTime)
	{
		List days = new ArrayList();
		SQLiteDatabase database = getReadableDatabase();
		
		int date1 = AppHelper.dateToInt(startTime);
		int date2 = AppHelper.dateToInt(endTime);
		
		String where = "date BETWEEN ? AND ? AND user_id=?";
		String[] whereArgs = new String[]{date1 + "", date2 + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		String orderBy = "date ASC";
		
		Cursor cursor = database.query("TBL_EPT_CALENDAR_DAY", columns, where, whereArgs, null, null, orderBy, null);
		
		while(cursor.moveToNext())
		{
			DayRecord day = new DayRecord();
			readDay(cursor, day);
			days.add(day);
		}
		
		database.close();
		cursor.close();
		
		return days;
	}
	
	/**
	 * Uses the given userId, not the current user. Only day summary rows are removed; the other
	 * tables keep that user's data.
	 */
	public final void deleteDaysForUser(int userId)
	{
		SQLiteDatabase database = getWritableDatabase();
		String where = AppHelper.buildWhereClause("user_id");
		String[] whereArgs = new String[]{userId + ""};
		database.delete("TBL_EPT_CALENDAR_DAY", where, whereArgs);
		database.close();
	}
	
	/**
	 * weight>0 skips days with no recorded weight, both 0 and NULL. The "0.0" argument is compared
	 * numerically because the column has numeric affinity.
	 */
	public final List getDaysWithWeight(long start, long end)
	{
		List days = new ArrayList();
		SQLiteDatabase database = getReadableDatabase();
		
		int date1 = AppHelper.dateToInt(start);
		int date2 = AppHelper.dateToInt(end);
		
		String where = "weight>? AND date BETWEEN ? AND ? AND user_id=?";
		String[] whereArgs = new String[]{"0.0", date1 + "", date2 + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		String orderBy = "date ASC";
		
		Cursor cursor = database.query("TBL_EPT_CALENDAR_DAY", columns, where, whereArgs, null, null, orderBy, null);
		
		while(cursor.moveToNext())
		{
			DayRecord day = new DayRecord();
			readDay(cursor, day);
			days.add(day);
		}
		
		database.close();
		cursor.close();
		
		return days;
	}
	
	/**
	 * Matches the row by the record's date and the current preferences user, not day.userId.
	 * Nothing is written if that row does not exist.
	 */
	public final void updateDay(DayRecord day) 
	{
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		fillValues(day, values, false);
		
		String where = AppHelper.buildWhereClause("date", "user_id");
		String[] whereArgs = new String[]{day.date + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		
		database.update("TBL_EPT_CALENDAR_DAY", values, where, whereArgs);		
        database.close();
	}
	
	/**
	 * Selects only date and waist, and the local columns array shadows the field. Each returned
	 * DayRecord has just date, waist and userId set; every other field keeps its default value.
	 */
	public final List getWaistReadings(long start, long end)
	{
		List days = new ArrayList();
		SQLiteDatabase database = getReadableDatabase();
		
		int date1 = AppHelper.dateToInt(start);
		int date2 = AppHelper.dateToInt(end);
		
		String[] columns = new String[]{"date", "waist"};
		String where = "waist>? AND date BETWEEN ? AND ? AND user_id=?";
		String[] whereArgs = new String[]{"0.0", date1 + "", date2 + "", PrefsUtils.getCurrentUserId(context.getApplicationContext()) + ""};
		String orderBy = "date ASC";
		
		Cursor cursor = database.query("TBL_EPT_CALENDAR_DAY", columns, where, whereArgs, null, null, orderBy, null);
		
		while(cursor.moveToNext())
		{
			DayRecord day = new DayRecord();
			// userId is filled from preferences because user_id is not selected. The query already
			// limits rows to that user.
			day.userId = PrefsUtils.getCurrentUserId(context);
			day.date = cursor.getInt(0);
			day.waist = cursor.getDouble(1);
			days.add(day);
		}
		
		database.close();
		cursor.close();
		
		return days;
	}
}
