package com.selrelio.ept.lite;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Updates the elapsed time text on every tick of the chronometer.
 * 
 */
final class ContraTimerTickListener implements Chronometer.OnChronometerTickListener {

    /**
     * Reference to the hosting activity.
     */
    final NewContraOrFetalMoveActivity activity;

    /**
     * Creates a reference to the host activity
     * 
     * @param act the host activity
     */
    ContraTimerTickListener(final NewContraOrFetalMoveActivity act) {
	activity = act;
    }

    /**
     * Update the displayed time as it passes.
     */
    @Override
    public final void onChronometerTick(final Chronometer chronometer) {
	// endMillis holds whole seconds since startMillis, with the fraction dropped by the division;
	// 125 elapsed seconds gives minutes 2 and seconds 5.
	activity.endMillis =
		(SystemClock.elapsedRealtime() - activity.startMillis) / 1000;

	// Pad the minutes and seconds with zeros
	String paddedMinutes =
		NewContraOrFetalMoveActivity.padTwoDigits(activity.endMillis / 60);
	// Minutes are not reduced modulo 60, so past an hour the minute count keeps rising instead of
	// rolling into hours.
	String paddedSeconds =
		NewContraOrFetalMoveActivity.padTwoDigits(activity.endMillis % 60);
	// paddedMinutes is reused to hold the combined MM:SS text shown on this tick.
	paddedMinutes = paddedMinutes + ":" + paddedSeconds;

	// Update the text
	activity.passTimeText.setText(paddedMinutes);
    }

}
