/*
 * Closes the baby info screen when its close button is tapped, returning to the activity beneath
 * it.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class BabyInfoCloseListener
  implements View.OnClickListener
{
  final BabyInfoActivity activity;
  
  BabyInfoCloseListener(BabyInfoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
