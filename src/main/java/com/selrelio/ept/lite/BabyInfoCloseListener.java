package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the baby info screen.
 */
final class BabyInfoCloseListener
  implements View.OnClickListener
{
  final BabyInfoActivity activity;
  
  BabyInfoCloseListener(BabyInfoActivity paramBabyInfoActivity)
  {
    this.activity = paramBabyInfoActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
