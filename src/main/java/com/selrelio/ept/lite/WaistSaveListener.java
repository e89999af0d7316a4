package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the picked waist value for the screen's day and reports the change to the caller.
 */
final class WaistSaveListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistSaveListener(WaistActivity paramWaistActivity)
  {
    this.activity = paramWaistActivity;
  }
  
  public final void onClick(View paramView)
  {
    double d = this.activity.diffPicker.getValue();
    DayRecord localDayRecord1 = DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).getDay(this.activity.calendar.getTimeInMillis());
    // An existing record for the day keeps its other fields; only waist is replaced.
    if (localDayRecord1 != null)
    {
      localDayRecord1.waist = d;
      DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).updateDay(localDayRecord1);
    }
    else
    {
      DayRecord localDayRecord2 = new DayRecord();
      // A new record belongs to the signed-in user.
      localDayRecord2.userId = PrefsUtils.getCurrentUserId(this.activity.getApplicationContext());
      // The date is stored as the yyyyMMdd int that every lookup of the day uses.
      localDayRecord2.date = AppHelper.dateToInt(this.activity.calendar.getTimeInMillis());
      localDayRecord2.waist = d;
      DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).insertDay(localDayRecord2);
    }
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    // Stored as a float, so the saved last value can lose precision compared with the stored
    // double.
    localEditor.putFloat("last_waist", (float)d);
    localEditor.commit();
    Bundle localBundle = new Bundle();
    // Day action 45 is the same code the delete path sends.
    localBundle.putInt("day_action", 45);
    localBundle.putLong("clicked_day", this.activity.calendar.getTimeInMillis());
    // Only the save path sends this flag; the delete path leaves it out.
    localBundle.putBoolean("had_waist_icon", true);
    Intent localIntent = new Intent();
    localIntent.putExtras(localBundle);
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}
