/*
 * Handles a pick in the user options dialog: it closes the dialog, refuses default users and
 * otherwise asks for delete confirmation. Yes goes to UserDeleteConfirmListener with the chosen
 * User, and No goes to OptionCancelListener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.ReminderMode;

final class UserOptionClickListener
  implements AdapterView.OnItemClickListener
{
  final UserLongClickListener listener;
  private final AlertDialog dialog;
  private final int position;
  
  UserOptionClickListener(UserLongClickListener listener, AlertDialog dialog, int position)
  {
    this.listener = listener;
    this.dialog = dialog;
    this.position = position;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int option, long id)
  {
    this.dialog.cancel();
    // The row position saved at long-press time indexes activity.users, whose order the adapter
    // copied.
    User user = (User)this.listener.activity.users.get(this.position);
    // A user whose reminder mode equals the DEFAULT code cannot be deleted; a message is shown and
    // no confirmation opens.
    if (user.reminderMode == ReminderMode.DEFAULT.getCode())
    {
      this.listener.activity.showMessage(R.string.default_user_cannot_delete, false);
      return;
    }
    // The User object found above is passed on, so the later steps act on this exact instance
    // rather than looking it up again.
    View dialogView = this.listener.activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
    AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
    ((TextView)dialogView.findViewById(R.id.tvTitle)).setText(R.string.delete_user);
    ((TextView)dialogView.findViewById(R.id.tvMessage)).setText(R.string.are_you_sure_to_delete_selected_user);
    ((ImageButton)dialogView.findViewById(R.id.btnYes)).setOnClickListener(new UserDeleteConfirmListener(this, alertDialog, user));
    ((ImageButton)dialogView.findViewById(R.id.btnNo)).setOnClickListener(new OptionCancelListener(this, alertDialog));
    alertDialog.setView(dialogView, 0, 0, 0, 0);
    alertDialog.show();
  }
}
