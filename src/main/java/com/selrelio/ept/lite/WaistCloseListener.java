/*
 * Closes the waist entry screen without saving, so nothing is written and no result is set.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class WaistCloseListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistCloseListener(WaistActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
