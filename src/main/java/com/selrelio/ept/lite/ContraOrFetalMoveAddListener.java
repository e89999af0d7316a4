/*
 * Opens the editor for a new contraction or fetal movement on the selected day with request code
 * 46, but only while the day's entry list is empty. Otherwise it shows the buy_pro message.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.view.View;

final class ContraOrFetalMoveAddListener implements View.OnClickListener {
    final ContraOrFetalMoveActivity activity;

    ContraOrFetalMoveAddListener(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        activity = contraOrFetalMoveActivity;
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // Only one entry can be added without the pro version
        if (activity.entries.size() <= 0) {
            intent = new Intent(activity.getApplicationContext(), NewContraOrFetalMoveActivity.class);
            intent.putExtra("clicked_day", activity.selectedDay.getTimeInMillis());
            activity.startActivityForResult(intent, 46);

        } else {
            activity.showMessage(R.string.buy_pro, true);
        }
    }
}
