/*
 * Turns a selection in the step spinner into a step size and passes it to the activity's
 * diffPicker, so the picker's increments change as soon as a position is picked.
 */
package com.selrelio.ept.lite;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

/**
 * Sets the waist picker step from the selected position.
 */
final class WaistStepChangeListener
  implements IcsAdapterView.OnItemSelectedListener
{
  final WaistActivity activity;
  
  WaistStepChangeListener(WaistActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id)
  {
    // Maps the selected position to the picker's step size
    double step = 0.01D;
    // For example, position 3 gives steps of 5.0 and 1 gives 0.1. Any value other than 1 to 3,
    // including 0, gives 0.01.
    if (position == 3) {
      step = 5.0D;
    } else if (position == 2) {
      step = 1.0D;
    } else if (position == 1) {
      step = 0.1D;
    }
    // The step is set on every selection, even when it equals the value the picker already has.
    this.activity.diffPicker.setStep(step);
  }
  
  /**
   * With nothing selected the picker keeps its current step.
   */
  public final void onNothingSelected(IcsAdapterView<?> parent) {}
}
