/*
 * Closes the users screen from its close button, with no result set.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class UsersCloseListener
  implements View.OnClickListener
{
  final UsersActivity activity;
  
  UsersCloseListener(UsersActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
