/*
 * Lists the appointments stored for one day, whose time comes from the launching intent's
 * "clicked_day" extra and is truncated before the appointment database is queried. When a load
 * runs with forceNew and finds no appointments, the day's calendar record is marked as having
 * none, and the record is created if it is absent. The new button's images change depending on
 * whether the day has appointments. On back press, if a notification-icon preference exists, the
 * day and the appointment count are returned to the caller.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

public class AppointmentsActivity extends CommonActivity {

    private ListView appointmentsList;
    private AppointmentsAdapter adapter;
    private ImageButton newButton, cancelButton;
    /**
     * Package-private like selectedDay and refreshList, so other classes in this package can reach
     * them; each load replaces the list.
     */
    List<AppointmentRecord> appointments;
    Calendar selectedDay = Calendar.getInstance();

    /**
     * Loads with forceNew, so a day that has become empty also has its calendar flag cleared;
     * setupViews and onActivityResult load without it.
     */
    void refreshList() {
        loadAppointments(true);
    }

    private void loadAppointments(boolean forceNew) {
        AppHelper.addAdBanner(this);

        Bundle idleBundle = getIntent().getExtras();
        selectedDay.setTimeInMillis(idleBundle.getLong("clicked_day"));
        // Truncating the time gives the same query key for any moment within the selected day.
        AppHelper.truncateTime(selectedDay);

        appointments = DatabaseHolder.getAppointmentDb(getApplicationContext()).getAppointments(selectedDay.getTimeInMillis());

        // Only forced reloads touch the calendar database; an empty day shown for the first time
        // leaves its record unchanged.
        if (forceNew && appointments.size() <= 0) {
            
            DayRecord dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(selectedDay.getTimeInMillis());
            if (dayRecord != null) {
                dayRecord.hasAppointments = false;
                DatabaseHolder.getCalendarDb(getApplicationContext()).updateDay(dayRecord);
            } else {
                dayRecord = new DayRecord();
                // A new day record is owned by the current user and stores the date in the integer
                // form that AppHelper.dateToInt produces.
                dayRecord.userId = PrefsUtils.getCurrentUserId(getApplicationContext());
                dayRecord.date = AppHelper.dateToInt(selectedDay.getTimeInMillis());
                dayRecord.hasAppointments = false;
                DatabaseHolder.getCalendarDb(getApplicationContext()).insertDay(dayRecord);
            }
        }

        // The button's images depend only on whether the loaded list is non-empty.
        if (appointments.size() > 0) {
            newButton.setBackgroundResource(R.drawable.tema_ortak_pressed_img);
            newButton.setImageResource(R.drawable.tema_ortak_menu_pro);
        } else {
            newButton.setBackgroundResource(R.drawable.tema_ortak);
            newButton.setImageResource(R.drawable.alt_new28);
        }

        // A fresh adapter is built on every load and given this activity.
        adapter = new AppointmentsAdapter(this);
        appointmentsList.setAdapter(adapter);
    }

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.appointments, R.string.appointments);

        appointmentsList = (android.widget.ListView) findViewById(R.id.lvApps);
        appointmentsList.setEmptyView(findViewById(R.id.tvEmptyList));
        newButton = (ImageButton) findViewById(R.id.btnNew);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        // This first load has to come after newButton is found, because loadAppointments sets that
        // button's images.
        loadAppointments(false);

        appointmentsList.setOnItemLongClickListener(new AppointmentLongClickListener(this));
        newButton.setOnClickListener(new AddAppointmentClickListener(this));
        cancelButton.setOnClickListener(new AppointmentsCancelClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // For request code 40, the list is reloaded only when the returned intent is non-null.
            case 40:
                if (data != null) {
                    loadAppointments(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A value of -1 means the preference is absent, and then the activity finishes without
        // setting a result.
        int notIconId = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE).getInt("had_notification_icon", -1);
        if (notIconId == -1) finish();
        else {
            Bundle idleBundle = new Bundle();
            idleBundle.putInt("day_action", 41);
            idleBundle.putLong("clicked_day", selectedDay.getTimeInMillis());
            // The number of appointments in the last load is returned under the
            // "had_notification_icon" key, with day_action 41 and the day's time.
            idleBundle.putInt("had_notification_icon", appointments.size());
            Intent intent = new Intent();
            intent.putExtras(idleBundle);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }
}
