/*
 * Opens NewUserActivity for a result from the users screen. The answer comes back to
 * UsersActivity's onActivityResult with request code 15.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class AddUserClickListener
  implements View.OnClickListener
{
  final UsersActivity activity;
  
  AddUserClickListener(UsersActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity.getApplicationContext(), NewUserActivity.class);
    this.activity.startActivityForResult(intent, 15);
  }
}
