/*
 * Opens the symptoms screen for the day the activity shows, passing that day as epoch milliseconds
 * under clicked_day and waiting for a result with request code 18.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class CalendarDayOpenSymptomsListener implements View.OnClickListener {
    final CalendarDayActivity activity;

    CalendarDayOpenSymptomsListener(CalendarDayActivity calendarDayActivity) {
        activity = calendarDayActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(view.getContext(), SymptomsActivity.class);
        intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
        activity.startActivityForResult(intent, 18);
    }
}
