/*
 * Edits the pregnancy date setting through a date picker, a day-count picker, a first-day or
 * due-date choice and a plus-two-weeks check box. setupViews loads pregnancy_days,
 * pregnancy_period, pregnancy_type and pregnancy_plus2 from preferences and fills the widgets.
 * Listener classes then call back through shiftDate, checkTypeSelected and adjustDate. adjustDate
 * reads the shown date from the date picker as a Joda DateMidnight, moves it and writes it back.
 */
package com.selrelio.ept.lite;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrelio.ept.lite.numpicker.NPInteger;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.Date;

public class PregnancyPeriodActivity extends CommonActivity{

	private ImageButton cancelButton, saveButton;
	NPInteger daysPicker;
	DatePicker datePicker;
	RadioGroup typeGroup;
	RadioButton firstRadio, dueRadio;
	CheckBox plus2Check;

	/**
	 * Stored day count, 280 when none is saved.
	 */
	private int pregnancyDays;

	/**
	 * Moves the picker's date in three steps. plus2 1 adds 14 days, 0 subtracts 14, and any other
	 * value skips this step. If oldDaysInt is above 0, the date shifts by newDaysInt-oldDaysInt,
	 * but only when due date is checked. Otherwise typeId 0 subtracts that difference and typeId 1
	 * adds it. Example: oldDaysInt 0, typeId 1 and newDaysInt 280 move the date 280 days later;
	 * typeId 0 moves it 280 days earlier. Any typeId other than -1 also checks the matching radio
	 * button.
	 */
	final void adjustDate(int newDaysInt, int typeId, int plus2, int oldDaysInt)
	{
		// DatePicker months are 0-based and Joda months 1-based, hence the +1 here and the -1 at
		// updateDate.
		org.joda.time.DateMidnight sDate = new org.joda.time.DateMidnight(
				datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth());
		
		if (plus2==1)
			sDate= sDate.plusDays(14);
		else if (plus2==0)
			sDate= sDate.minusDays(14);
		
		if (oldDaysInt>0)
		{

			if (typeGroup.getCheckedRadioButtonId()==dueRadio.getId())
			{
				sDate= sDate.plusDays(newDaysInt-oldDaysInt);
			}
				
		}
		else if (typeId==0)
			sDate= sDate.minusDays(newDaysInt-oldDaysInt);
		else if (typeId==1)
			sDate= sDate.plusDays(newDaysInt-oldDaysInt);
	
		
		datePicker.updateDate(sDate.getYear(), sDate.getMonthOfYear()-1, sDate.getDayOfMonth());
		
		if (typeId!=-1)
		{
			firstRadio.setChecked(typeId== 0);		
			dueRadio.setChecked(typeId== 1);
		}
	}

	/**
	 * Static entry for the listeners; oldDaysInt 0 lets typeId alone decide the direction of the
	 * shift.
	 */
	static void shiftDate(PregnancyPeriodActivity activity, int newDaysInt, int typeId, int plus2)
	{
		activity.adjustDate(newDaysInt, typeId, plus2, 0);
	}

	// shows a message when no type is selected; the caller always goes on
	static boolean checkTypeSelected(PregnancyPeriodActivity activity)
	{
		if (activity.typeGroup.getCheckedRadioButtonId()!=activity.firstRadio.getId()
				&& activity.typeGroup.getCheckedRadioButtonId()!=activity.dueRadio.getId())
		{
			activity.showMessage(R.string.pregnancy_period_select_type, false);
		}
		return true;
	}

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.pregnancy_period, R.string.pregnancy_period);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		saveButton = (ImageButton)findViewById(R.id.btnSave);
		daysPicker = (NPInteger)findViewById(R.id.npDays);
		datePicker= (DatePicker)findViewById(R.id.dpPregnancy);
		typeGroup= (RadioGroup)findViewById(R.id.rgPregnancyType);
		firstRadio= (RadioButton)findViewById(R.id.rbPregnancyFirst);
		dueRadio= (RadioButton)findViewById(R.id.rbPregnancyDue);
		plus2Check = (CheckBox)findViewById(R.id.cbPregnancyPlus2);
		
		AppHelper.addAdBanner(this);
		
		daysPicker.configure(280, 294, 175);
	
		SharedPreferences prefs= getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);	
		pregnancyDays= prefs.getInt("pregnancy_days", 280);
		
		// -1 means no saved date, and the picker starts from today.
		int date_of_pregnancy_prefs= prefs.getInt("pregnancy_period", -1);
		
		org.joda.time.DateMidnight sDate = org.joda.time.DateMidnight.now();
		
		if (date_of_pregnancy_prefs!=-1)
		{
			// The stored int becomes a Date through AppHelper.intToDate and is copied field by
			// field into a local-midnight DateMidnight.
			Date date_of_pregnancy= AppHelper.intToDate(date_of_pregnancy_prefs);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date_of_pregnancy);
			sDate= new org.joda.time.DateMidnight(
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
		}
		
		datePicker.updateDate(sDate.getYear(), sDate.getMonthOfYear()-1, sDate.getDayOfMonth());
		
		int type= prefs.getInt("pregnancy_type", -1);
		
		// Only a missing type preselects first day; a stored type is applied to the radios later
		// by adjustDate.
		if (type==-1)
			firstRadio.setChecked(true);


		int plus2= prefs.getInt("pregnancy_plus2", -1);
		
		// Only the value 1 checks the box; -1 and 0 leave it clear.
		plus2Check.setChecked(plus2==1);
		
		daysPicker.setValue(pregnancyDays);
		
		// oldDaysInt equals newDaysInt and plus2 is -1, so the date stays as loaded and the radios
		// are set from the stored type.
		adjustDate(pregnancyDays, type, -1, this.pregnancyDays);

		// Listeners are attached after the widgets are filled, so the setChecked calls above do
		// not fire them.
		cancelButton.setOnClickListener(new PregnancyCancelClickListener(this));
		saveButton.setOnClickListener(new PregnancySaveClickListener(this));	
		typeGroup.setOnCheckedChangeListener(new PregnancyRadioListener(this));
		plus2Check.setOnCheckedChangeListener(new PregnancyPlus2Listener(this));
		
	}
}
