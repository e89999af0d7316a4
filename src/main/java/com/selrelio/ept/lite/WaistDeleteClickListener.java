/*
 * Asks for confirmation before deleting a waist entry. The custom layout's Yes button goes to
 * WaistScreenDeleteConfirmListener and its No button to WaistScreenDeleteCancelListener. Both
 * receive the same dialog, so either one can close it.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class WaistDeleteClickListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistDeleteClickListener(WaistActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // With a null parent the layout's root params are ignored, and the dialog sizes the view.
    View dialogView = this.activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    ((TextView)dialogView.findViewById(R.id.tvTitle)).setText(R.string.delete);
    ((TextView)dialogView.findViewById(R.id.tvMessage)).setText(R.string.are_you_sure_to_delete);
    AlertDialog alertDialog = builder.create();
    ((ImageButton)dialogView.findViewById(R.id.btnYes)).setOnClickListener(new WaistScreenDeleteConfirmListener(this, alertDialog));
    ((ImageButton)dialogView.findViewById(R.id.btnNo)).setOnClickListener(new WaistScreenDeleteCancelListener(this, alertDialog));
    // Zero spacing lets the custom layout fill the dialog.
    alertDialog.setView(dialogView, 0, 0, 0, 0);
    alertDialog.show();
  }
}
