/*
 * Closes the contraction and fetal movement screen. It returns a result to the caller only when
 * the preferences already hold a had_contra_or_fm_icon value. That result carries action code 47,
 * the selected day in milliseconds, and the current entry count under the same
 * had_contra_or_fm_icon key.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.utils.PrefsUtils;

final class ContraOrFetalMoveDoneListener implements View.OnClickListener {
    final ContraOrFetalMoveActivity activity;

    ContraOrFetalMoveDoneListener(ContraOrFetalMoveActivity contraOrFetalMoveActivity) {
        activity = contraOrFetalMoveActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        int hadIcon = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE)
                .getInt("had_contra_or_fm_icon", -1);
        // -1 is the default for a missing key, so when no value is stored the activity finishes
        // without setting a result.
        if (hadIcon == -1) {
            activity.finish();
        } else {
            bundle = new Bundle();
            bundle.putInt("day_action", 47);
            bundle.putLong("clicked_day", activity.selectedDay.getTimeInMillis());
            bundle.putInt("had_contra_or_fm_icon", activity.entries.size());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }
    }
}
