/*
 * Switches the app to theme option 1. The option is saved in the app's private preferences under
 * thema_option and set in memory through ThemeUtils. The calendar activity is then started while
 * the themes screen finishes. Both copies of the option must change, since the check at the top
 * reads only the in-memory one.
 */
package com.selrelio.ept.lite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;
import com.selrelio.ept.lite.utils.ThemeUtils;

/**
 * Click handler that switches the app to theme option 1 and restarts on the calendar screen.
 */
final class PinkThemeClickListener
  implements View.OnClickListener
{
  final ThemesActivity activity;
  
  PinkThemeClickListener(ThemesActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // Re-selecting the active theme does nothing, so the restart only happens on a real change.
    if (1 != ThemeUtils.getThemeOption())
    {
      // The indeterminate dialog is stored on the activity and covers the gap until the activity
      // finishes.
      this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.please_wait) + "...", true);
      // The preferences file name comes from PrefsUtils for the application context, and private
      // mode keeps it to this app.
      SharedPreferences.Editor editor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
      editor.putInt("thema_option", 1);
      // commit() writes synchronously, so the new option is on disk before the calendar activity
      // starts and reads it.
      editor.commit();
      // Also updates the in-memory option, which the saved preference alone would not change.
      ThemeUtils.setThemeOption(1);
      Intent intent = new Intent(this.activity.getApplicationContext(), CalendarActivity.class);
      // The calendar screen is created after both copies of the option changed, so it is built
      // with option 1.
      this.activity.startActivity(intent);
      // Finishing removes the themes screen from the back stack, so Back does not return to it.
      this.activity.finish();
    }
  }
}
