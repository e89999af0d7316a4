/*
 * Moves the week screen to the week picked in the spinner, as an offset from currentWeek.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.AdapterView;

final class WeekSpinnerListener implements
        AdapterView.OnItemSelectedListener {
    final WeekInfoActivity activity;

    WeekSpinnerListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int position, long id) {
        // The navigated check comes before the markNavigated call. Offset example: with
        // currentWeek 10 and position 12, showWeek gets 12 − 10 + 1 = 3.
        if (activity.navigated)
            activity.showWeek(position - activity.currentWeek + 1);
        WeekInfoActivity.markNavigated(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
