package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the delete confirmation; the user is kept.
 */
final class OptionCancelListener
  implements View.OnClickListener
{
  final UserOptionClickListener listener;
  private final AlertDialog dialog;
  
  OptionCancelListener(UserOptionClickListener paramUserOptionClickListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramUserOptionClickListener;
    this.dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
