/*
 * Handles a pick in the edit/remove menu shown for one appointment, reaching the activity through
 * the long-click listener that built the dialog. Position 0 opens the appointment editor for the
 * selected day. Position 1 deletes the appointment from the database, reloads the list, stores the
 * new appointment count and the day in shared preferences, and then cancels the appointment's
 * reminder alarm. The dialog is closed first in both cases, and any other position only closes it.
 */
package com.selrelio.ept.lite;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class AppointmentMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * Long-click listener that created this one. Its activity supplies the selected day, the
     * appointment list and the context for preferences and services.
     */
    final AppointmentLongClickListener owner;
    private final AlertDialog dialog;
    private final AppointmentRecord appointment;

    AppointmentMenuClickListener(AppointmentLongClickListener appointmentLongClickListener, AlertDialog alertDialog, AppointmentRecord appointmentRecord) {
        owner = appointmentLongClickListener;
        dialog = alertDialog;
        appointment = appointmentRecord;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int itemPos, long rowId) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        Intent intent;

        // The menu closes whatever position was clicked, including positions that have no branch
        // below.
        dialog.cancel();
        if (itemPos == 0) {
            intent = new Intent(view.getContext(), NewAppointmentActivity.class);
            intent.putExtra("clicked_day", owner.activity.selectedDay.getTimeInMillis());
            intent.putExtra("notification_id", appointment.appointmentId);
            // 40 is the request code the activity gets back with the editor's result.
            owner.activity.startActivityForResult(intent, 40);
        } else if (itemPos == 1) {
            AlarmManager alarmManager = (AlarmManager) owner.activity.getSystemService(Context.ALARM_SERVICE);
            // The row is found by the selected day in epoch milliseconds together with the
            // appointment id.
            DatabaseHolder.getAppointmentDb(owner.activity.getApplicationContext()).deleteAppointment(owner.activity.selectedDay.getTimeInMillis(), appointment.appointmentId);
            owner.activity.refreshList();
            // commit() writes synchronously before the alarm is cancelled.
            pref = owner.activity.getSharedPreferences(PrefsUtils.getPrefsName(owner.activity.getApplicationContext()), Context.MODE_PRIVATE);
            editor = pref.edit();
            // The count is taken after refreshList has run.
            editor.putInt("had_notification_icon", owner.activity.appointments.size());
            editor.putLong("notification_changed_day", owner.activity.selectedDay.getTimeInMillis());
            editor.commit();
            // Cancel the reminder alarm of the removed appointment
            intent = new Intent(owner.activity, AppointmentReminderServiceEPT.class);
            // The PendingIntent matches the scheduled alarm only when the service component and
            // the request code uniqueAppId match, because extras are ignored in the match. With no
            // match, nothing is cancelled.
            alarmManager.cancel(PendingIntent.getService(owner.activity, appointment.uniqueAppId, intent, 0));
        }
    }
}
