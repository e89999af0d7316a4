/*
 * Caches a row's TextView so UserListAdapter can refill recycled rows.
 */
package com.selrelio.ept.lite;

import android.widget.TextView;

final class UserViewHolder
{
  TextView textView;
  final UsersActivity activity;
  
  UserViewHolder(UsersActivity activity)
  {
    this.activity = activity;
  }
}
