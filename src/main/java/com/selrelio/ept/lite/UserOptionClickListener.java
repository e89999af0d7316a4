package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.ReminderMode;

/**
 * Handles a tap in the user option menu and asks for confirmation before deleting.
 */
final class UserOptionClickListener
  implements AdapterView.OnItemClickListener
{
  final UserLongClickListener listener;
  private final AlertDialog dialog;
  private final int position;
  
  UserOptionClickListener(UserLongClickListener paramUserLongClickListener, AlertDialog paramAlertDialog, int paramInt)
  {
    this.listener = paramUserLongClickListener;
    this.dialog = paramAlertDialog;
    this.position = paramInt;
  }
  
  /**
   * The tapped option index is not used; every option leads to the delete flow for the stored
   * user.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Closes the option menu before any follow-up dialog is shown.
    this.dialog.cancel();
    // Position refers to the users list as it was at the long press; reloading the list in between
    // would shift it.
    User localUser = (User)this.listener.activity.users.get(this.position);
    // A user in default mode can never be deleted; only a message is shown.
    if (localUser.reminderMode == ReminderMode.DEFAULT.getCode())
    {
      this.listener.activity.showMessage(R.string.default_user_cannot_delete, false);
      return;
    }
    View localView = this.listener.activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramView.getContext()).create();
    ((TextView)localView.findViewById(R.id.tvTitle)).setText(R.string.delete_user);
    ((TextView)localView.findViewById(R.id.tvMessage)).setText(R.string.are_you_sure_to_delete_selected_user);
    ((ImageButton)localView.findViewById(R.id.btnYes)).setOnClickListener(new UserDeleteConfirmListener(this, localAlertDialog, localUser));
    ((ImageButton)localView.findViewById(R.id.btnNo)).setOnClickListener(new OptionCancelListener(this, localAlertDialog));
    localAlertDialog.setView(localView, 0, 0, 0, 0);
    localAlertDialog.show();
  }
}
