/*
 * Saves the chosen weight and waist units and hands them back to the caller. Spinner positions,
 * not unit names, are written to the preferences file named by PrefsUtils and also put in the
 * result. The order of each spinner's entries therefore defines the stored codes.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class UnitsSaveListener
  implements View.OnClickListener
{
  final UnitsOfMeasureActivity activity;
  
  UnitsSaveListener(UnitsOfMeasureActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    SharedPreferences.Editor editor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    int i = this.activity.weightSpinner.getSelectedItemPosition();
    editor.putInt("weight", i);
    int j = this.activity.waistSpinner.getSelectedItemPosition();
    editor.putInt("waist", j);
    // commit() writes synchronously, so the values are stored before finish() returns control to
    // the caller.
    editor.commit();
    Bundle bundle = new Bundle();
    bundle.putInt("weight", i);
    bundle.putInt("waist", j);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
