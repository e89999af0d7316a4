package com.selrelio.ept.lite;

import android.view.View;

/**
 * Finish the activity when the Cancel button is clicked.
 * 
 */
final class ContraOrFetalMoveCancelListener implements View.OnClickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraOrFetalMoveCancelListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Close the activity
     */
    @Override
    public final void onClick(final View view) {
	// No result is set, so the caller gets RESULT_CANCELED and nothing is saved.
	activity.finish();
    }

}
