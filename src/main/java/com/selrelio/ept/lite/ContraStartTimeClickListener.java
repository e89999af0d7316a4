/*
 * Click handler for the start time field of the contraction or fetal movement editor. It requests
 * managed dialog id 0, while the end time field uses id 1, so these numbers must match the
 * activity's dialog creation.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Shows the start time picker dialog when clicked.
 * 
 */
final class ContraStartTimeClickListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraStartTimeClickListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Show the start time picker dialog
     */
    @Override
    public final void onClick(final View view) {
	activity.showDialog(0);
    }

}
