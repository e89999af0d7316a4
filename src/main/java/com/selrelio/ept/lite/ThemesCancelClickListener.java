/*
 * Button handler that finishes the held ThemesActivity, so the screen below it comes back without
 * any theme being applied here.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the theme picker without a change.
 */
final class ThemesCancelClickListener
  implements View.OnClickListener
{
  final ThemesActivity activity;
  
  ThemesCancelClickListener(ThemesActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
