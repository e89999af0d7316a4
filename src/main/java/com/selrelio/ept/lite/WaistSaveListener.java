/*
 * Saves the picked waist for the day shown in WaistActivity and returns to the caller. An existing
 * record for that day gets its waist updated; otherwise a new record is inserted for the current
 * user. The value is also kept as "last_waist" in preferences. The result bundle tells the caller
 * which day changed and that it now has a waist entry.
 */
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

final class WaistSaveListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistSaveListener(WaistActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    double waist = this.activity.diffPicker.getValue();
    // The record is looked up by the calendar's millis; null means that day has no record yet.
    DayRecord dayRecord = DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).getDay(this.activity.calendar.getTimeInMillis());
    if (dayRecord != null)
    {
      // Only the waist changes, and the record's other fields keep their stored values.
      dayRecord.waist = waist;
      DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).updateDay(dayRecord);
    }
    else
    {
      DayRecord newRecord = new DayRecord();
      newRecord.userId = PrefsUtils.getCurrentUserId(this.activity.getApplicationContext());
      // The date is stored as the yyyyMMdd int that every lookup of the day uses.
      newRecord.date = AppHelper.dateToInt(this.activity.calendar.getTimeInMillis());
      newRecord.waist = waist;
      DatabaseHolder.getCalendarDb(this.activity.getApplicationContext()).insertDay(newRecord);
    }
    SharedPreferences.Editor editor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    // Storing as a float narrows the double, so 82.3 reads back as 82.30000305175781 once widened
    // again.
    editor.putFloat("last_waist", (float)waist);
    editor.commit();
    Bundle bundle = new Bundle();
    bundle.putInt("day_action", 45);
    // clicked_day carries the same millis used for the lookup above.
    bundle.putLong("clicked_day", this.activity.calendar.getTimeInMillis());
    bundle.putBoolean("had_waist_icon", true);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
