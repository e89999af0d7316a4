package com.selrelio.ept.lite;

import android.view.View;

/**
 * Closes the units screen without saving or setting a result.
 */
final class UnitsCancelListener
  implements View.OnClickListener
{
  final UnitsOfMeasureActivity activity;
  
  UnitsCancelListener(UnitsOfMeasureActivity paramUnitsOfMeasureActivity)
  {
    this.activity = paramUnitsOfMeasureActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
