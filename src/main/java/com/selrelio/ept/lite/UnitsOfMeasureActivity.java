/*
 * Shows two spinners, one for weight units (kilogram, pound) and one for waist units (centimeter,
 * inch), preselected from the current preferences file. Save and cancel buttons are wired to
 * listeners that receive this activity. The spinners are package-private, so other classes in the
 * package can read the chosen positions.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.utils.PrefsUtils;

public class UnitsOfMeasureActivity extends CommonActivity {

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.units_of_measure, R.string.units_of_measure);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		waistSpinner = (IcsSpinner) findViewById(R.id.sWaistType);
		weightSpinner = (IcsSpinner) findViewById(R.id.sWeightType);
		
		// Array order is the spinner position stored under "weight". WeightActivity compares that
		// same stored int with WeightUnit.KILOGRAM.getCode(), so reordering these entries changes
		// what a saved value means.
		String[] weightTypes = {
				getString(R.string.kilogram), 
				getString(R.string.pound),
				};
		DropDownAdapter weightTypeAdapter = new DropDownAdapter(this, this, weightTypes);
		weightSpinner.setAdapter(weightTypeAdapter);
		
		String[] waistTypes =  {
				getString(R.string.centimeter), 
				getString(R.string.inch),
				};
		DropDownAdapter waistTypeAdapter = new DropDownAdapter(this, this, waistTypes);
		waistSpinner.setAdapter(waistTypeAdapter);
		
		SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		// A missing key defaults to 0, the first entry.
		int weight = settings.getInt("weight", 0);
		weightSpinner.setSelection(weight);
		
		int waist = settings.getInt("waist", 0);
		waistSpinner.setSelection(waist);
		
		cancelListener = new UnitsCancelListener(this);
		saveListener = new UnitsSaveListener(this);
		
		saveButton.setOnClickListener(saveListener);
		cancelButton.setOnClickListener(cancelListener);
	}

	IcsSpinner waistSpinner;
	IcsSpinner weightSpinner;
	
	private ImageButton saveButton;
	private ImageButton cancelButton;
	private View.OnClickListener cancelListener;
	private View.OnClickListener saveListener;

	
}
