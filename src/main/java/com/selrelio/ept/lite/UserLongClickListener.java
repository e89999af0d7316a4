/*
 * Opens an options dialog when a user row is long-pressed. A pick is handled by
 * UserOptionClickListener, which receives the row position and this dialog so it can close it.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class UserLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final UsersActivity activity;
  
  UserLongClickListener(UsersActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    View dialogView = this.activity.getLayoutInflater().inflate(R.layout.my_context_menu, null);
    AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
    ListView listView = (ListView)dialogView.findViewById(R.id.lvOptions);
    listView.setAdapter(new ContextMenuAdapter(this.activity, false, true));
    listView.setOnItemClickListener(new UserOptionClickListener(this, alertDialog, position));
    alertDialog.setView(dialogView, 0, 0, 0, 0);
    alertDialog.show();
    // Returning false leaves the long press unconsumed by this listener.
    return false;
  }
}
