/*
 * Confirm button of the waist delete dialog: it cancels the dialog, loads the DayRecord for the
 * activity's calendar time from the calendar database, zeroes its waist and writes it back, then
 * sets a RESULT_OK intent and finishes the waist screen.
 */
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
  
  WaistScreenDeleteConfirmListener(WaistDeleteClickListener listener, AlertDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.cancel();
    // The day is looked up by the activity calendar's milliseconds, so that calendar must still
    // hold the day the screen was opened for.
    DayRecord dayRecord = DatabaseHolder.getCalendarDb(this.listener.activity.getApplicationContext()).getDay(this.listener.activity.calendar.getTimeInMillis());
    if (dayRecord != null)
    {
      // The record is kept; waist is set to 0.0 instead, so the other values for that day stay.
      dayRecord.waist = 0.0D;
      DatabaseHolder.getCalendarDb(this.listener.activity.getApplicationContext()).updateDay(dayRecord);
    }
    // The result is sent even when the day had no record and nothing changed.
    Bundle bundle = new Bundle();
    bundle.putInt("day_action", 45);
    // clicked_day reuses the same millisecond value as the lookup, so the receiver of the result
    // gets the day that was changed.
    bundle.putLong("clicked_day", this.listener.activity.calendar.getTimeInMillis());
    Intent intent = new Intent();
    intent.putExtras(bundle);
    this.listener.activity.setResult(Activity.RESULT_OK, intent);
    this.listener.activity.finish();
  }
}
