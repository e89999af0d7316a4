/*
 * Delete handler for the contraction or fetal movement editor. It removes the entry matched by the
 * editor's day in milliseconds and its moveId, then returns that day under clicked_day with
 * RESULT_OK and closes the editor.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrelio.ept.lite.data.DatabaseHolder;

/**
 * Deletes the loaded contraction or fetal movement and returns the day to the list.
 * 
 */
final class ContraDeleteClickListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraDeleteClickListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Delete the entry when the delete button is clicked
     */
    @Override
    public final void onClick(final View view) {
	DatabaseHolder.getContraFetalMoveDb(activity.getApplicationContext())
		.deleteByDateAndContraction(activity.calendar.getTimeInMillis(),
			activity.moveId);

	// The list reloads, and updates the day flag, only when a result intent comes back.
	Bundle extras = new Bundle();
	// clicked_day is the same key the appointment editor uses to send its day back.
	extras.putLong("clicked_day", activity.calendar.getTimeInMillis());
	final Intent data = new Intent();
	data.putExtras(extras);
	activity.setResult(Activity.RESULT_OK, data);

	activity.finish();
    }

}
