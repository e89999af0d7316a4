/*
 * Dismisses the password prompt shown before deleting a protected user, leaving the user and the
 * list unchanged.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class DeleteUserCancelListener
  implements View.OnClickListener
{
  final UserDeleteConfirmListener listener;
  private final AlertDialog dialog;
  
  DeleteUserCancelListener(UserDeleteConfirmListener listener, AlertDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // cancel() rather than dismiss() also fires any cancel callback set on the dialog.
    this.dialog.cancel();
  }
}
