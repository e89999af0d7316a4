package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the theme picker without a change.
 */
final class ThemesCancelClickListener
  implements View.OnClickListener
{
  final ThemesActivity activity;
  
  ThemesCancelClickListener(ThemesActivity paramThemesActivity)
  {
    this.activity = paramThemesActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
