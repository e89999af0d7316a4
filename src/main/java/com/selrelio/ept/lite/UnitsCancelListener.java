/*
 * Closes the units screen without writing preferences or setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.selrelio.ept.lite;

import android.view.View;

final class UnitsCancelListener
  implements View.OnClickListener
{
  final UnitsOfMeasureActivity activity;
  
  UnitsCancelListener(UnitsOfMeasureActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
