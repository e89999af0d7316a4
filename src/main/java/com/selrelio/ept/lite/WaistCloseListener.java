package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the waist screen without saving or setting a result.
 */
final class WaistCloseListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistCloseListener(WaistActivity paramWaistActivity)
  {
    this.activity = paramWaistActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
