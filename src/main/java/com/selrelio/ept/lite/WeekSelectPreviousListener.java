package com.selrelio.ept.lite;

import android.view.View;

/**
 * Steps the week spinner back by one and opens it.
 */
final class WeekSelectPreviousListener
  implements View.OnClickListener
{
  final WeekInfoActivity activity;
  
  WeekSelectPreviousListener(WeekInfoActivity paramWeekInfoActivity)
  {
    this.activity = paramWeekInfoActivity;
  }
  
  public final void onClick(View paramView)
  {
    // For example, a current week of 12 selects index 11.
    this.activity.weekSpinner.setSelection(-1 + this.activity.currentWeek);
    // Opens the dropdown so the user sees the new selection.
    this.activity.weekSpinner.performClick();
  }
}
