/*
 * Theme button for option 6. It shows a wait dialog stored in the activity's progressDialog field,
 * saves "thema_option" as 6 in the preference file named by PrefsUtils.getPrefsName, sets the same
 * option in ThemeUtils, then starts a new CalendarActivity and finishes the themes screen. The
 * stored and in-memory option both change before the calendar starts, so it opens with the new
 * theme.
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
 * Click handler that switches the app to theme option 6 and restarts on the calendar screen.
 */
final class DarkBrownThemeClickListener
  implements View.OnClickListener
{
  final ThemesActivity activity;
  
  DarkBrownThemeClickListener(ThemesActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Unlike options 3 to 5, there is no check for the current option, so this always saves and
   * restarts.
   */
  public final void onClick(View view)
  {
    this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.please_wait) + "...", true);
    SharedPreferences.Editor editor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    editor.putInt("thema_option", 6);
    // commit() writes synchronously, so the option is stored before the calendar activity starts.
    editor.commit();
    // Keeps the in-memory option in step with the stored one, since writing the preference does
    // not change what ThemeUtils holds.
    ThemeUtils.setThemeOption(6);
    Intent intent = new Intent(this.activity.getApplicationContext(), CalendarActivity.class);
    this.activity.startActivity(intent);
    // Finishing removes the themes screen from the back stack, so back does not return to it.
    this.activity.finish();
  }
}
