/*
 * Click handler that moves the week spinner to the activity's current week and then opens its
 * dropdown.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Selects the current week in the week spinner and opens it.
 */
final class OpenWeekSpinnerListener
  implements View.OnClickListener
{
  final WeekInfoActivity activity;
  
  OpenWeekSpinnerListener(WeekInfoActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Week numbers start at 1 while spinner positions start at 0, so a current week of 0 or below
   * would pass a negative position.
   */
  public final void onClick(View view)
  {
    // For example, a current week of 12 selects index 11.
    this.activity.weekSpinner.setSelection(this.activity.currentWeek - 1);
    // Opens the dropdown so the user sees the new selection.
    this.activity.weekSpinner.performClick();
  }
}
