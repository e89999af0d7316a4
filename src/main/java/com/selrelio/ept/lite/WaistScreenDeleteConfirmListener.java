package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;

/**
 * Clears the waist value for the screen's day once the delete is confirmed.
 */
final class WaistScreenDeleteConfirmListener
  implements View.OnClickListener
{
  final WaistDeleteClickListener listener;
  private final AlertDialog dialog;
  
  WaistScreenDeleteConfirmListener(WaistDeleteClickListener paramWaistDeleteClickListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramWaistDeleteClickListener;
    this.dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
    DayRecord localDayRecord = DatabaseHolder.getCalendarDb(this.listener.activity.getApplicationContext()).getDay(this.listener.activity.calendar.getTimeInMillis());
    if (localDayRecord != null)
    {
      // The record is kept; waist is set to 0.0 instead, so the other values for that day stay.
      localDayRecord.waist = 0.0D;
      DatabaseHolder.getCalendarDb(this.listener.activity.getApplicationContext()).updateDay(localDayRecord);
    }
    // The result is sent even when the day had no record and nothing changed.
    Bundle localBundle = new Bundle();
    localBundle.putInt("day_action", 45);
    localBundle.putLong("clicked_day", this.listener.activity.calendar.getTimeInMillis());
    Intent localIntent = new Intent();
    localIntent.putExtras(localBundle);
    this.listener.activity.setResult(Activity.RESULT_OK, localIntent);
    this.listener.activity.finish();
  }
}
