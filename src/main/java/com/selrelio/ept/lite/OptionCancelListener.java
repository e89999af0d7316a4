/*
 * Handles No on the delete-user confirmation: the dialog is cancelled, and no user is deleted and
 * no list is reloaded.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

final class OptionCancelListener
  implements View.OnClickListener
{
  final UserOptionClickListener listener;
  private final AlertDialog dialog;
  
  OptionCancelListener(UserOptionClickListener listener, AlertDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
}
