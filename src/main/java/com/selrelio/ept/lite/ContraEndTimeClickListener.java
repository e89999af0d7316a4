/*
 * Click handler for the end time field of the contraction or fetal movement editor. It requests
 * managed dialog id 1, while the start time field uses id 0, so the activity's dialog creation
 * must tell the two apart.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * Shows the end time picker dialog when clicked.
 * 
 */
final class ContraEndTimeClickListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraEndTimeClickListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Show the end time picker dialog
     */
    @Override
    public final void onClick(final View view) {
	activity.showDialog(1);
    }

}
