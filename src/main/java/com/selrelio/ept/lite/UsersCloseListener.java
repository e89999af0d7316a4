package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the users screen.
 */
final class UsersCloseListener
  implements View.OnClickListener
{
  final UsersActivity activity;
  
  UsersCloseListener(UsersActivity paramUsersActivity)
  {
    this.activity = paramUsersActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
