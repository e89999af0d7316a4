package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the password prompt; the user is not deleted.
 */
final class DeleteUserCancelListener
  implements View.OnClickListener
{
  final UserDeleteConfirmListener listener;
  private final AlertDialog dialog;
  
  DeleteUserCancelListener(UserDeleteConfirmListener paramUserDeleteConfirmListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramUserDeleteConfirmListener;
    this.dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
