package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

/**
 * Saves the chosen weight and waist units and returns them to the caller.
 */
final class UnitsSaveListener
  implements View.OnClickListener
{
  final UnitsOfMeasureActivity activity;
  
  UnitsSaveListener(UnitsOfMeasureActivity paramUnitsOfMeasureActivity)
  {
    this.activity = paramUnitsOfMeasureActivity;
  }
  
  public final void onClick(View paramView)
  {
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.activity.getApplicationContext()), Context.MODE_PRIVATE).edit();
    int i = this.activity.weightSpinner.getSelectedItemPosition();
    // Spinner indexes are stored as they are, so the spinner item order has to stay stable.
    localEditor.putInt("weight", i);
    int j = this.activity.waistSpinner.getSelectedItemPosition();
    localEditor.putInt("waist", j);
    localEditor.commit();
    // The same indexes go back in the result so the caller does not have to reread preferences.
    Bundle localBundle = new Bundle();
    localBundle.putInt("weight", i);
    localBundle.putInt("waist", j);
    Intent localIntent = new Intent();
    localIntent.putExtras(localBundle);
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}
