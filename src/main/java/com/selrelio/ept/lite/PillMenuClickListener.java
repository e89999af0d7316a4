/*
 * Acts on the pill context menu choice for one PillVaccine. Position 0 opens NewPillActivity to
 * edit it. Position 1 deletes it for the activity's calendar day, reloads the list, records the
 * new count and the day in shared preferences, and cancels its reminder alarm. Any other position
 * only closes the dialog.
 */
package com.selrelio.ept.lite;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class PillMenuClickListener implements AdapterView.OnItemClickListener {
	final PillLongClickListener parent;
	private final AlertDialog dialog;
	private final PillVaccine vaccine;

	PillMenuClickListener(PillLongClickListener inParent, AlertDialog cevap, PillVaccine inVaccine) {
		parent = inParent;
		dialog = cevap;
		vaccine = inVaccine;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.cancel();
		if (position == 0) { // Edit pill
			final Intent intent = new Intent(view.getContext(), NewPillActivity.class);
			intent.putExtra("clicked_day", this.parent.activity.calendar.getTimeInMillis());
			// This key must match, character for character, the one NewPillActivity reads,
			// including the escaped character.
			intent.putExtra("pill_and_vacc\u0131ne_id", vaccine.pillOrVaccineId);
			this.parent.activity.startActivityForResult(intent, 48);
		} else if (position == 1) { // Delete pill
			final AlarmManager alarms = (AlarmManager) this.parent.activity.getSystemService(Context.ALARM_SERVICE);
			DatabaseHolder.getPillVaccineDb(this.parent.activity.getApplicationContext()).deletePillVaccineByDateAndId(this.parent.activity.calendar.getTimeInMillis(), vaccine.pillOrVaccineId);
			// Reloading before the prefs write makes pills.size() the count after the deletion.
			PillsActivity.reloadPills(this.parent.activity);

			// Store the change in shared preferences
			final SharedPreferences prefs = this.parent.activity.getSharedPreferences(PrefsUtils.getPrefsName(this.parent.activity.getApplicationContext()), Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("had_pill_or_vaccine_icon", this.parent.activity.pills.size());
			editor.putLong("pill_or_vaccine_changed_day", this.parent.activity.calendar.getTimeInMillis());
			editor.commit();

			// Delete the alarm
			final Intent intent = new Intent(this.parent.activity, PillReminderServiceEPT.class);
			// cancel only finds the alarm if the request code and an equal intent match the
			// PendingIntent used when the reminder was scheduled.
			final PendingIntent pending = PendingIntent.getService(this.parent.activity, vaccine.uniqueNotificationId, intent, 0);
			alarms.cancel(pending);
		}

	}

}
