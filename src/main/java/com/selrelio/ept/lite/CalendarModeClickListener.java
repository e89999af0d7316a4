/*
 * Switches the calendar between month view and whole-year view. The shared activity.enabled flag
 * says which view is showing: true means month view. In year view, calendarTable is rebuilt as
 * four rows of three month cells. Each cell gets the activity's swipe and navigation listeners.
 * The day-name row is hidden and the title shows only the year. Switching back calls changeMonth
 * with offset 0 and shows the day names again.
 */
package com.selrelio.ept.lite;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

final class CalendarModeClickListener implements
        View.OnClickListener {
    final CalendarActivity activity;

    CalendarModeClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.enabled) {
            // switch to whole year mode
            @SuppressWarnings("static-access")
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Old rows are removed first so the month grid replaces the day grid instead of being
            // appended to it.
            activity.calendarTable.removeAllViews();
            // month_names must hold at least 12 entries, since indexes up to 3 × 3 + 2 = 11 are
            // read.
            String[] months = activity.getResources().getStringArray(R.array.month_names);
            for (int i = 0; i <= 3; i++) {
                TableRow tableRow = (TableRow) layoutInflater.inflate(
                        R.layout.calendar_months_row, null);
                LinearLayout monthCell = (LinearLayout) tableRow
                        .getChildAt(0);
                monthCell.setOnTouchListener(activity.swipeTouchListener);
                monthCell.setOnClickListener(activity.navClickListener);
                ((TextView) monthCell.getChildAt(0)).setText(months[3 * i]);
                // Each cell's tag is its month index 3 × i + column. For example, the third row (i
                // = 2) gets tags 6, 7 and 8, with the names from months[6..8].
                monthCell.setTag(3 * i);

                monthCell = (LinearLayout) tableRow.getChildAt(1);

                monthCell.setOnTouchListener(activity.swipeTouchListener);
                monthCell.setOnClickListener(activity.navClickListener);
                ((TextView) monthCell.getChildAt(0)).setText(months[3 * i + 1]);
                monthCell.setTag(3 * i + 1);

                monthCell = (LinearLayout) tableRow.getChildAt(2);
                monthCell.setOnTouchListener(activity.swipeTouchListener);
                monthCell.setOnClickListener(activity.navClickListener);
                ((TextView) monthCell.getChildAt(0)).setText(months[3 * i + 2]);
                monthCell.setTag(3 * i + 2);

                activity.calendarTable.addView(tableRow);
            }
            // A weight of 1 on each row with MATCH_PARENT lets the four rows share the table
            // height.
            for (int i = 0; i < activity.calendarTable.getChildCount(); i++)
                ((TableRow) activity.calendarTable.getChildAt(i))
                        .setLayoutParams(new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.MATCH_PARENT, 1));
            activity.dayNamesRow.setVisibility(View.GONE);
            activity.monthTitle.setText(activity.displayedMonth.get(Calendar.YEAR)
                    + "");
            activity.enabled = false;
        } else {
            activity.changeMonth(0);
            activity.dayNamesRow.setVisibility(View.VISIBLE);
            activity.enabled = true;
        }
    }
}
