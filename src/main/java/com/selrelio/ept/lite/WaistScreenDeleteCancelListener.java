/*
 * Cancel button of the waist delete dialog: cancelling the held AlertDialog is its only effect,
 * and nothing is written to the database or returned to the activity.
 */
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
  
  WaistScreenDeleteCancelListener(WaistDeleteClickListener listener, AlertDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
}
