/*
 * Time button handler on the new pill screen that asks the activity, held since construction, to
 * show its managed dialog 0 on every click.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Listens to the clicks of the picker button
 * <p/>
 * Display the activity's dialog 0
 *
 */
final class PillChangeTimeClickListener implements View.OnClickListener {

    final NewPillActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    PillChangeTimeClickListener(NewPillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Id 0 must match the dialog id the activity builds for this picker.
        activity.showDialog(0);
    }
}
