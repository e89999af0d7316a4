package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Asks for confirmation before clearing the waist value.
 */
final class WaistDeleteClickListener
  implements View.OnClickListener
{
  final WaistActivity activity;
  
  WaistDeleteClickListener(WaistActivity paramWaistActivity)
  {
    this.activity = paramWaistActivity;
  }
  
  public final void onClick(View paramView)
  {
    View localView = this.activity.getLayoutInflater().inflate(R.layout.my_alert_dialog, null);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramView.getContext());
    ((TextView)localView.findViewById(R.id.tvTitle)).setText(R.string.delete);
    ((TextView)localView.findViewById(R.id.tvMessage)).setText(R.string.are_you_sure_to_delete);
    // The dialog is created before the buttons are wired because both listeners need to close it.
    AlertDialog localAlertDialog = localBuilder.create();
    ((ImageButton)localView.findViewById(R.id.btnYes)).setOnClickListener(new WaistScreenDeleteConfirmListener(this, localAlertDialog));
    ((ImageButton)localView.findViewById(R.id.btnNo)).setOnClickListener(new WaistScreenDeleteCancelListener(this, localAlertDialog));
    localAlertDialog.setView(localView, 0, 0, 0, 0);
    localAlertDialog.show();
  }
}
