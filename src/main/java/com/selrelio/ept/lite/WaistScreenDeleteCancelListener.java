package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the delete confirmation and keeps the waist value.
 */
final class WaistScreenDeleteCancelListener
  implements View.OnClickListener
{
  final WaistDeleteClickListener listener;
  private final AlertDialog dialog;
  
  WaistScreenDeleteCancelListener(WaistDeleteClickListener paramWaistDeleteClickListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramWaistDeleteClickListener;
    this.dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
