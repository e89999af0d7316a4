/*
 * Holds one user's name for a row of UserListAdapter.
 */
package com.selrelio.ept.lite;

final class UserItem
{
  String name;
  final UsersActivity activity;
  
  UserItem(UsersActivity activity)
  {
    this.activity = activity;
  }
}
