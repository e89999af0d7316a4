/*
 * Saves the appointment editor's form and schedules its reminder. A click first checks that
 * subject and time are filled. It then updates the loaded AppointmentRecord with a fresh unique
 * id, or inserts a new record and flags its day in the calendar database. Next it cancels any
 * alarm kept under the old unique id and sets a service alarm at the appointment time minus the
 * chosen interval. Finally it stores the notification markers in the preferences and finishes with
 * the day as the result. When a required field is blank, it only marks that field with an error.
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

import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.model.Interval;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens to the clicks of the save button of the Appointment Activity
 * <p/>
 * Save an Appointment and schedule its reminder
 *
 */
final class AppointmentSaveClickListener implements View.OnClickListener {

    /**
     * The editor whose fields, calendar, date format and appointment this listener reads and
     * writes.
     */
    final NewAppointmentActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    AppointmentSaveClickListener(NewAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String subject = activity.subjectEdit.getText().toString();
        String time = activity.timeEdit.getText().toString();

        // Only subject and time are required; location and doctor may be left empty.
        boolean subjectAndTimeFilled = AppHelper.isNotBlank(subject) && AppHelper.isNotBlank(time);
        if (subjectAndTimeFilled) {
            // If the appointment exists in the db, update it
            int oldUniqueAppId = -1;
            if (activity.appointment != null) {
                // Keep the old uniqueAppId, cancel reminder later
                oldUniqueAppId = activity.appointment.uniqueAppId;
                activity.appointment.subject = subject;
                activity.appointment.time = time;
                activity.appointment.location = activity.locationEdit.getText().toString();
                activity.appointment.doctorName = activity.doctorEdit.getText().toString();
                activity.appointment.timeAgo = activity.timesAgoSpinner.getSelectedItemPosition();
                // A new unique id is drawn even on update, so the new alarm uses a different
                // request code from the one cancelled below.
                activity.appointment.uniqueAppId = DatabaseHolder.getAppointmentDb(
                        activity.getApplicationContext()
                ).nextUniqueAppId();
                DatabaseHolder.getAppointmentDb(activity.getApplicationContext()).updateAppointment(activity.appointment);
            }
            else {
                // The new record is stored on the activity, so the reminder code below reads the
                // same fields on both branches.
                activity.appointment = new AppointmentRecord();
                // The appointment database builds the id from the selected day's milliseconds.
                activity.appointment.appointmentId = DatabaseHolder.getAppointmentDb(
                        activity.getApplicationContext()
                ).nextAppointmentId(activity.calendar.getTimeInMillis());
                // The date column holds the day in the int form produced by dateToInt.
                activity.appointment.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
                activity.appointment.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
                activity.appointment.subject = subject;
                activity.appointment.time = time;
                activity.appointment.location = activity.locationEdit.getText().toString();
                activity.appointment.doctorName = activity.doctorEdit.getText().toString();
                activity.appointment.timeAgo = activity.timesAgoSpinner.getSelectedItemPosition();
                activity.appointment.uniqueAppId = DatabaseHolder.getAppointmentDb(
                        activity.getApplicationContext()
                ).nextUniqueAppId();
                DatabaseHolder.getAppointmentDb(activity.getApplicationContext()).insertAppointment(activity.appointment);

                // Marks the day as having an appointment, creating the day record when none
                // exists yet.
                DayRecord dayRecord = DatabaseHolder.getCalendarDb(activity.getApplicationContext()).getDay(
                        activity.calendar.getTimeInMillis()
                );
                // Only the insert path touches the day record; an update leaves the day's flag as
                // it is.
                if (dayRecord != null) {
                    dayRecord.hasAppointments = true;
                    DatabaseHolder.getCalendarDb(activity.getApplicationContext()).updateDay(dayRecord);
                }
                else {
                    // A new day record is filled with just the user, the date and the flag before
                    // it is inserted.
                    dayRecord = new DayRecord();
                    dayRecord.userId = PrefsUtils.getCurrentUserId(activity.getApplicationContext());
                    dayRecord.date = AppHelper.dateToInt(activity.calendar.getTimeInMillis());
                    dayRecord.hasAppointments = true;
                    DatabaseHolder.getCalendarDb(activity.getApplicationContext()).insertDay(dayRecord);
                }
            }

            // The preferences supply the notification sound settings copied into the alarm and
            // later receive the notification markers.
            SharedPreferences prefs = activity.getSharedPreferences(
                    PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);

            // Cancel the old reminder if there is one and schedule the new one
            try {
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                // -1 marks the insert path, where there is no earlier alarm to cancel.
                if (oldUniqueAppId != -1) {
                    Intent alarmIntent = new Intent(activity, AppointmentReminderServiceEPT.class);
                    // To cancel, this PendingIntent must match the stored one: same service class
                    // and same request code. Extras are ignored when intents are matched. For
                    // example, an appointment saved with unique id 7 and now given 9 has its alarm
                    // under 7 removed here.
                    PendingIntent intent = PendingIntent.getService(
                            activity,
                            oldUniqueAppId,
                            alarmIntent,
                            0
                    );
                    alarmManager.cancel(intent);
                }

                // Parse appointment time
                String toParse = DateFormats.INT_FORMAT.format(activity.calendar.getTime()) + " "
                        + activity.appointment.time;
                // dateFormat must accept the INT_FORMAT day text, a space and the time field's
                // text. If it does not, ParseException skips the whole reminder, although the
                // record is already saved by then.
                Date result = activity.dateFormat.parse(toParse);
                Calendar c = Calendar.getInstance();
                c.setTime(result);

                // Move the reminder back by the selected interval
                Interval interval = Interval.fromCode(activity.appointment.timeAgo);
                // getUnitCode is used as the Calendar field for add, so the amount is subtracted
                // in that unit. With a two hour interval, for example, 09:30 becomes 07:30, and
                // Calendar moves to the previous day when needed.
                c.add(interval.getUnitCode(), -interval.getAmount());

                Intent alarmIntent = new Intent(activity, AppointmentReminderServiceEPT.class);
                alarmIntent.putExtra("when", c.getTimeInMillis());
                // The notification text is the subject, then the location and the doctor, each
                // after a comma and only when not blank; subject Checkup with location Room 4
                // gives Checkup, Room 4.
                StringBuilder stringBuilder = new StringBuilder(activity.appointment.subject);
                if (AppHelper.isNotBlank(activity.appointment.location)) {
                    stringBuilder.append(", ").append(activity.appointment.location);
                }
                if (AppHelper.isNotBlank(activity.appointment.doctorName)) {
                    stringBuilder.append(", ").append(activity.appointment.doctorName);
                }
                alarmIntent.putExtra("subject", stringBuilder.toString());
                // The service gets the unique id under notuniqueid, the same number used as the
                // request code below.
                alarmIntent.putExtra("notuniqueid", activity.appointment.uniqueAppId);
                // The sound settings are copied at scheduling time, so later changes to them do
                // not reach this alarm.
                alarmIntent.putExtra("notification_uri", prefs.getString("notification_uri", null));
                alarmIntent.putExtra("notification_sound_enabled", prefs.getBoolean("notification_sound_enabled", false));

                // Using uniqueAppId as the request code keeps each appointment's PendingIntent
                // separate. The intents differ only in extras, so without it they would share one
                // PendingIntent.
                PendingIntent intent = PendingIntent.getService(
                        activity,
                        activity.appointment.uniqueAppId,
                        alarmIntent,
                        0
                );

                // RTC fires at wall-clock time without waking the device, and a time already past
                // is delivered right away.
                alarmManager.set(AlarmManager.RTC, c.getTimeInMillis(), intent);
            }
            catch (ParseException pe) {
                // No reminder is scheduled when the time cannot be parsed
            }

            // ---- Finish activity ----
            Bundle dateBundle = new Bundle();
            // The caller gets the selected day back as milliseconds under clicked_day, the same
            // key that AddAppointmentClickListener sends.
            dateBundle.putLong("clicked_day", activity.calendar.getTimeInMillis());

            Intent resultIntent = new Intent();
            resultIntent.putExtras(dateBundle);

            SharedPreferences.Editor editor = prefs.edit();
            // AppointmentsCancelClickListener treats any stored had_notification_icon as a sign to
            // return a result instead of only finishing.
            editor.putInt("had_notification_icon", 1);
            editor.putLong("notification_changed_day", activity.calendar.getTimeInMillis());
            // commit writes synchronously, so the markers are saved before the activity finishes.
            editor.commit();

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
        else {
            // When both fields are blank, each gets an error and the time field takes focus last.
            if (!AppHelper.isNotBlank(subject)) {
                activity.subjectEdit.setError(activity.getString(R.string.subject_and_time_must_be_filled));
                activity.subjectEdit.requestFocus();
            }
            if (!AppHelper.isNotBlank(time)) {
                activity.timeEdit.setError(activity.getString(R.string.subject_and_time_must_be_filled));
                activity.timeEdit.requestFocus();
            }
        }
    }
}
