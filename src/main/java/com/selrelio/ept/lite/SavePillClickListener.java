/*
 * Saves a pill or vaccine entry from the form and schedules its reminder. When the name and time
 * are filled, it either updates the activity's existing pillRecord or inserts a new one, and an
 * insert also marks the calendar day as having a pill. It then cancels any earlier alarm,
 * schedules a new one that starts PillReminderServiceEPT, stores change markers in shared
 * preferences and finishes with a result for the clicked day. When the name or the time is blank,
 * it only flags the empty fields.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.model.Interval;
import com.selrelio.ept.lite.model.MedicineType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens to the clicks of the save button of the Pill Activity
 * <p/>
 * Save a Pill and schedule its reminder
 *
 */
final class SavePillClickListener implements View.OnClickListener {

    final NewPillActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    SavePillClickListener(NewPillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String pillName = activity.nameInput.getText().toString();
        String pillTime = activity.timeInput.getText().toString();

        // Only the name and the time are required; the subject may be blank.
        boolean pillNameAndTimeFilled = AppHelper.isNotBlank(pillName) && AppHelper.isNotBlank(pillTime);
        if (pillNameAndTimeFilled) {
            // If the pillRecord exists in the db, update existing pillRecord
            int oldUniqueNotificationId = -1;
            if (activity.pillRecord != null) {
                // Keep the old uniqueNotificationId, cancel reminder later
                oldUniqueNotificationId = activity.pillRecord.uniqueNotificationId;
                // The spinner position is taken directly as the medicine type code, and the
                // interval code is taken the same way below.
                activity.pillRecord.type = MedicineType.fromCode(activity.typeSpinner.getSelectedItemPosition());
                activity.pillRecord.name = pillName;
                activity.pillRecord.subject = activity.subjectInput.getText().toString();
                activity.pillRecord.time = pillTime;
                activity.pillRecord.timeAgo = activity.timesAgoSpinner.getSelectedItemPosition();
                // Each save takes a new notification id from the database. The rescheduled alarm
                // uses this id as its request code, while the old alarm is cancelled below by its
                // previous code.
                activity.pillRecord.uniqueNotificationId = DatabaseHolder.getPillVaccineDb(
                        activity.getApplicationContext()
                ).getNextUniqueNotificationId();
                DatabaseHolder.getPillVaccineDb(activity.getApplicationContext()).updatePillVaccine(activity.pillRecord);
            }
            else {
                // A new record gets a pill id within the clicked day, the day as an int date and
                // the current user's id. These are set only on insert and stay unchanged on
                // update.
                activity.pillRecord = new PillVaccine();
                // Get ID for the time of the pill
                int pillOrVaccineId = DatabaseHolder.getPillVaccineDb(
                        activity.getApplicationContext()
                ).getNextPillVaccineId(activity.calendar.getTimeInMillis());
                activity.pillRecord.type = MedicineType.fromCode(activity.typeSpinner.getSelectedItemPosition());
                activity.pillRecord.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
                activity.pillRecord.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
                activity.pillRecord.pillOrVaccineId = pillOrVaccineId;
                activity.pillRecord.subject = activity.subjectInput.getText().toString();
                activity.pillRecord.name = pillName;
                activity.pillRecord.time = pillTime;
                activity.pillRecord.timeAgo = activity.timesAgoSpinner.getSelectedItemPosition();
                activity.pillRecord.uniqueNotificationId = DatabaseHolder.getPillVaccineDb(
                        activity.getApplicationContext()
                ).getNextUniqueNotificationId();
                DatabaseHolder.getPillVaccineDb(activity.getApplicationContext()).insertPillVaccine(activity.pillRecord);

                // Only inserts touch the calendar day. An existing day record gets hasPill set;
                // otherwise a new day is created for the current user with hasPill already true.
                DayRecord dayRecord = DatabaseHolder.getCalendarDb(activity.getApplicationContext()).getDay(
                        activity.calendar.getTimeInMillis()
                );
                if (dayRecord != null) {
                    dayRecord.hasPill = true;
                    DatabaseHolder.getCalendarDb(activity.getApplicationContext()).updateDay(dayRecord);
                }
                else {
                    dayRecord = new DayRecord();
                    dayRecord.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
                    dayRecord.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
                    dayRecord.hasPill = true;
                    DatabaseHolder.getCalendarDb(activity.getApplicationContext()).insertDay(dayRecord);
                }
            }

            SharedPreferences prefs = activity.getSharedPreferences(
                    PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);

            // Cancel the old reminder if there is one and schedule the new one
            try {
                // Get AlarmManager system service
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                // Cancel the pending intent if it exists
                if (oldUniqueNotificationId != -1) {
                    // Pending intent with the same uniqueId as the one to cancel
                    Intent alarmIntent = new Intent(activity, PillReminderServiceEPT.class);
                    // A PendingIntent lookup matches on request code and intent component, not on
                    // extras, so this bare intent finds the alarm set earlier with the old id.
                    PendingIntent intent = PendingIntent.getService(
                            activity,
                            oldUniqueNotificationId,
                            alarmIntent,
                            0
                    );
                    alarmManager.cancel(intent);
                }

                // Parse pill time
                String toParse = DateFormats.INT_FORMAT.format(activity.calendar.getTime()) + " "
                        + activity.pillRecord.time;
                // The clicked day is formatted with INT_FORMAT, the entered time is appended, and
                // the whole string is parsed with the activity's timeFormat. A ParseException
                // skips scheduling, but the save and the finish still go ahead.
                Date result = activity.timeFormat.parse(toParse);
                Calendar c = Calendar.getInstance();
                c.setTime(result);

                // Move the reminder back by the selected interval
                Interval interval = Interval.fromCode(activity.pillRecord.timeAgo);
                // getUnitCode is used as a Calendar field. For example, an amount of 2 with the
                // HOUR field moves an 08:00 pill to a 06:00 alarm.
                c.add(interval.getUnitCode(), -interval.getAmount());

                Intent alarmIntent = new Intent(activity, PillReminderServiceEPT.class);
                alarmIntent.putExtra("when", c.getTimeInMillis());
                // The notification text starts with the type label from array_pill_vaccine,
                // indexed by the type code. The name follows, then the subject when it is not
                // blank, giving for example Type, Name, Subject.
                StringBuilder stringBuilder = new StringBuilder(
                        activity.getResources().getStringArray(R.array.array_pill_vaccine)[activity.pillRecord.type.getCode()]
                );
                stringBuilder.append(", ").append(activity.pillRecord.name);
                if (AppHelper.isNotBlank(activity.pillRecord.subject)) {
                    stringBuilder.append(", ").append(activity.pillRecord.subject);
                }
                alarmIntent.putExtra("subject", stringBuilder.toString());
                alarmIntent.putExtra("notuniqueid", activity.pillRecord.uniqueNotificationId);
                // The sound settings come from the keys SaveSoundClickListener writes. When those
                // keys are absent, there is no uri and the sound is off.
                alarmIntent.putExtra("notification_uri", prefs.getString("notification_uri", null));
                alarmIntent.putExtra("notification_sound_enabled", prefs.getBoolean("notification_sound_enabled", false));

                PendingIntent intent = PendingIntent.getService(
                        activity,
                        activity.pillRecord.uniqueNotificationId,
                        alarmIntent,
                        0
                );

                // RTC fires at wall-clock time without waking a sleeping device; the request code
                // is the record's new notification id.
                alarmManager.set(AlarmManager.RTC, c.getTimeInMillis(), intent);
            }
            catch (ParseException pe) {
                // No reminder is scheduled when the time cannot be parsed
            }

            // ---- Finish activity ----
            Bundle dateBundle = new Bundle();
            dateBundle.putLong("clicked_day", activity.calendar.getTimeInMillis());
            dateBundle.putInt("day_action", 49);

            Intent resultIntent = new Intent();
            resultIntent.putExtras(dateBundle);

            SharedPreferences.Editor editor = prefs.edit();
            // had_pill_or_vaccine_icon is always set to 1 and the changed day is recorded, whether
            // the record was inserted or updated and whether an alarm was scheduled.
            editor.putInt("had_pill_or_vaccine_icon", 1);
            editor.putLong("pill_or_vaccine_changed_day", activity.calendar.getTimeInMillis());
            editor.commit();

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
        else {
            // Display alert
            if (!pillNameAndTimeFilled) {
                // Each blank field gets its own error. When both are blank, the time field ends up
                // focused because its requestFocus runs last.
                if (!AppHelper.isNotBlank(pillName)) {
                    activity.nameInput.setError(activity.getString(R.string.name_and_time_must_be_filled));
                    activity.nameInput.requestFocus();
                }
                if (!AppHelper.isNotBlank(pillTime)) {
                    activity.timeInput.setError(activity.getString(R.string.name_and_time_must_be_filled));
                    activity.timeInput.requestFocus();
                }
            }
        }
    }
}
