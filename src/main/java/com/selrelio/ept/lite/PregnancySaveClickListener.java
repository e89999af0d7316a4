/*
 * Saves the pregnancy settings to shared preferences, then finishes with RESULT_OK and a
 * recalculate_pregnancy flag. It stores the day count, the picked date as one yyyyMMdd integer,
 * the type as 0, 1 or -1, and plus2 as 1 or -1.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class PregnancySaveClickListener implements View.OnClickListener {
	final PregnancyPeriodActivity activity;

	PregnancySaveClickListener(PregnancyPeriodActivity inAct) {
		activity = inAct;
	}

	@Override
	public final void onClick(View v) {
		PregnancyPeriodActivity.checkTypeSelected(activity);

		final SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pregnancy_days", activity.daysPicker.getValue());
		
		// DatePicker months are zero-based, so 1 is added before the value is padded to two
		// digits.
		int month = activity.datePicker.getMonth() + 1;
		String monthStr = String.valueOf(month);
		if (monthStr.length() == 1) monthStr = "0" + monthStr;

		int day = activity.datePicker.getDayOfMonth();
		String dayStr = String.valueOf(day);
		if (dayStr.length() == 1) {
			dayStr = "0" + dayStr;
		}

		int year = activity.datePicker.getYear();
		// For example, month index 2 and day 5 become "03" and "05", so the integer is the year
		// followed by 0305.
		editor.putInt("pregnancy_period", Integer.valueOf(String.valueOf(year) + monthStr + dayStr));
		
		editor.putInt("pregnancy_type", activity.typeGroup.getCheckedRadioButtonId() == activity.firstRadio.getId() ? 0 : (activity.typeGroup.getCheckedRadioButtonId() == activity.dueRadio.getId() ? 1 : -1));
		editor.putInt("pregnancy_plus2", activity.plus2Check.isChecked() ? 1 : -1);
		editor.putBoolean("recalculate_pregnancy", true);
		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();

		final Intent intent = new Intent();
		final Bundle extras = new Bundle();
		extras.putBoolean("recalculate_pregnancy", true);
		intent.putExtras(extras);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
