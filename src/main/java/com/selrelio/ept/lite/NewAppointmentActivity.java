/*
 * Builds a form for an appointment on the day from the "clicked_day" extra. A "notification_id"
 * extra selects an existing appointment for that day, whose fields prefill the form. The time is
 * picked in dialog 0: onCreateDialog builds it once from the typed time or, failing that, from now
 * shifted by the interval chosen in timesAgoSpinner. On later showings, onPrepareDialog resets it
 * to that shifted time while the time field is blank. Save, cancel and change-time go to listener
 * objects given this activity.
 */
package com.selrelio.ept.lite;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.model.Interval;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewAppointmentActivity extends CommonActivity {

    private ImageButton saveButton;
    private ImageButton cancelButton;
    private Button changeTimeButton;
    ClearableEditText subjectEdit;
    ClearableEditText timeEdit;
    ClearableEditText locationEdit;
    ClearableEditText doctorEdit;
    IcsSpinner timesAgoSpinner;
    Calendar calendar = Calendar.getInstance();
    /**
     * Null for a new appointment; set only when the notification id matches a stored appointment.
     */
    AppointmentRecord appointment;
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    /**
     * The pattern is a date number, a space and a 24-hour time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");

    // left-pads a single digit number with a zero
    static String padToTwoDigits(int value) {
        // For example, 7 gives "07" and 12 stays "12"; -5 is already two characters and is
        // returned unchanged.
        String text = String.valueOf(value);
        return text.length() == 1 ? "0" + text : text;
    }

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.new_appointment, R.string.appointment);

        subjectEdit = (ClearableEditText) findViewById(R.id.etSubject);
        timeEdit = (ClearableEditText) findViewById(R.id.etTime);
        locationEdit = (ClearableEditText) findViewById(R.id.etLocation);
        doctorEdit = (ClearableEditText) findViewById(R.id.etDoctor);
        timesAgoSpinner = (IcsSpinner) findViewById(R.id.sTimesAgo);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        changeTimeButton = (Button) findViewById(R.id.btnChangeTime);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

    	// times drop down
        DropDownAdapter dropDownAdapter = new DropDownAdapter(this, this, getResources().getStringArray(R.array.times_ago));
        timesAgoSpinner.setAdapter(dropDownAdapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long clickedDay = extras.getLong("clicked_day");
            calendar.setTimeInMillis(clickedDay);
            AppHelper.truncateTime(calendar);
            int uniqueId = extras.getInt("notification_id", -1);
            if (uniqueId != -1) {
                // The lookup key is the truncated day plus the notification id.
                appointment = DatabaseHolder.getAppointmentDb(getApplicationContext()).getAppointment(calendar.getTimeInMillis(), uniqueId);
                if(appointment != null){
                    subjectEdit.append(appointment.subject);
                    timeEdit.setText(appointment.time);
                    // The stored timeAgo is the spinner position.
                    timesAgoSpinner.setSelection(appointment.timeAgo);
                    locationEdit.setText(appointment.location);
                    doctorEdit.setText(appointment.doctorName);
                }
            }
        }
        
        timeSetListener = new AppointmentTimeSetListener(this);

        saveButton.setOnClickListener(new AppointmentSaveClickListener(this));
        cancelButton.setOnClickListener(new AppointmentCancelClickListener(this));
        changeTimeButton.setOnClickListener(new AppointmentChangeTimeClickListener(this));
    }
    
	@Override
	protected Dialog onCreateDialog(int i) {
		Dialog dialog = null;
		int timeHour;
		int timeMin;

		switch (i) {
		case 0:
			Calendar theTime = Calendar.getInstance();
			// offset the current time by the selected interval
            Interval times = Interval.fromCode(timesAgoSpinner.getSelectedItemPosition());
            if(times != null){
                // getUnitCode is used as a Calendar field constant, so the shift may roll the
                // date, but only the hour and minute are kept.
                theTime.add(times.getUnitCode(), times.getAmount());
            }
			timeHour = theTime.get(Calendar.HOUR_OF_DAY);
			timeMin = theTime.get(Calendar.MINUTE);
			// try to find the time from the times text
			String[] timeStrArr = {};
			String timeStr = timeEdit.getText().toString();
			if(AppHelper.isNotBlank(timeStr)){
				try{
					// The hour is stored before the minute is parsed, so "9:xx" or a bare "9"
					// keeps hour 9 with the default minute, while "ab:cd" keeps both defaults.
					timeStrArr = timeStr.split(":");
					timeHour = Integer.parseInt(timeStrArr[0]);
					timeMin = Integer.parseInt(timeStrArr[1]);
				} catch(Exception ex){
					// keep the default time
				}
			}
			// The last argument selects the 24-hour clock view.
			dialog = new TimePickerDialog(this, timeSetListener, timeHour, timeMin, true);
			break;
		}

		// Any id other than 0 gets null.
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int i, Dialog dialog) {
		super.onPrepareDialog(i, dialog);
		TimePickerDialog theDialog;
		int timeHour;
		int timeMin;
		
		switch (i) {
		case 0:
			theDialog = (TimePickerDialog) dialog;
			String currentTimeText = timeEdit.getText().toString();
			// use the offset current time if no time is set
			if (!AppHelper.isNotBlank(currentTimeText)) {
				Calendar theTime = Calendar.getInstance();
				// offset the current time by the selected interval
				Interval times = Interval.fromCode(timesAgoSpinner.getSelectedItemPosition());
	            if(times != null){
	                theTime.add(times.getUnitCode(), times.getAmount());
	            }				
				timeHour = theTime.get(Calendar.HOUR_OF_DAY);
				timeMin = theTime.get(Calendar.MINUTE);
				theDialog.updateTime(timeHour, timeMin);
			}
			break;
		}
	}   

}
