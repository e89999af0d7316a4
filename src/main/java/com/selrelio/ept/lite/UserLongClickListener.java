package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A long press on a user row opens a custom option menu for that row.
 */
final class UserLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final UsersActivity activity;
  
  UserLongClickListener(UsersActivity paramUsersActivity)
  {
    this.activity = paramUsersActivity;
  }
  
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    View localView = this.activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramView.getContext()).create();
    ListView localListView = (ListView)localView.findViewById(R.id.lvOptions);
    // The menu offers options for a user row; the chosen row is passed on by position.
    localListView.setAdapter(new ContextMenuAdapter(this.activity, false, true));
    // The long-pressed position is captured here because the option click only knows which menu
    // entry was tapped.
    localListView.setOnItemClickListener(new UserOptionClickListener(this, localAlertDialog, paramInt));
    localAlertDialog.setView(localView, 0, 0, 0, 0);
    localAlertDialog.show();
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
