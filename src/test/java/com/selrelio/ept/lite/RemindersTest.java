/*
 * Drives the lite app's pill/vaccine and appointment screens under Robolectric. Each test checks
 * what a save, edit or removal writes to the databases, the calendar day flags, the user's
 * preferences and the alarm manager. setUp creates one user, fixes a working day two days ahead at
 * midnight and keeps a shadow of the AlarmManager. Every helper opens its screen for that day, so
 * entries, queries and expected trigger times all share it. Editors are filled through savePill
 * and saveAppointment, list screens are driven through rowMenu, and assertNotification follows a
 * scheduled alarm through its reminder service to the notification and the screen a tap opens.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.MedicineType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Pills / vaccines, appointments, their reminders, and the notification sound screen. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private Application app;
    /**
     * Midnight two days from now, in milliseconds. Every screen extra, database query and expected
     * trigger time is built from this one value.
     */
    private long day;
    /**
     * Shadow of the system AlarmManager. It records scheduled alarms so tests can read them and
     * fire them by hand.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Databases are opened before any screen or query below touches them.
        DatabaseHolder.initAll(app);
        User user = new User();
        user.name = "Mom";
        user.prefName = "prefs_mom";
        int id = DatabaseHolder.getUserDb(app).insertUser(user);
        // The inserted id is saved as the current user, and prefs() later reads the preference
        // file named for that user.
        PrefsUtils.saveUser(app, id, user.name, user.prefName);
        // Going two days ahead and cutting to midnight keeps every time picked on that day, such
        // as 07:30, after now, so saved reminders lie in the future.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        AppHelper.truncateTime(c);
        day = c.getTimeInMillis();
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    /**
     * Every screen gets clicked_day = day. A non-null idKey adds an entry id, which opens the
     * editor for that entry; null opens it for a new one. setup() runs the lifecycle through
     * resume, so views exist when the activity is returned.
     */
    private <T extends Activity> T start(Class<T> cls, String idKey, int id) {
        Intent intent = new Intent(app, cls).putExtra("clicked_day", day);
        if (idKey != null) intent.putExtra(idKey, id);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private SharedPreferences prefs() {
        // Preference file of the current user, read with mode 0 (MODE_PRIVATE).
        return app.getSharedPreferences(PrefsUtils.getPrefsName(app), 0);
    }

    /**
     * Sets the text directly with no keyboard or picker; savePill relies on this to enter a time
     * such as "08:00".
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the time through the change-time button and its TimePickerDialog. */
    private static void pickTime(Activity a, int hour, int minute) {
        // Opens the time picker. The dialog is then taken as the latest one Robolectric recorded.
        a.findViewById(R.id.btnChangeTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Updating the dialog alone changes nothing on screen. Only the positive button hands the
        // time to the activity, which writes it as HH:mm, so (8, 0) becomes "08:00".
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Fills the given fields (null keeps the field), saves, and returns the screen. */
    private NewPillActivity savePill(String idKey, int id, String name, String time, int lead) {
        NewPillActivity a = start(NewPillActivity.class, idKey, id);
        if (name != null) type(a, R.id.etName, name);
        if (time != null) type(a, R.id.etTime, time);
        // lead is a position in the lead-time spinner; a negative value keeps what the screen
        // preselected, which in edit mode is the stored timeAgo. Position 2 means 30 minutes
        // before, so 08:00 rings at 07:30.
        if (lead >= 0) ((IcsSpinner) a.findViewById(R.id.sTimesAgo)).setSelection(lead);
        // Save validates the fields. When they pass, it stores the entry, schedules the alarm and
        // finishes. The activity is returned so a test can read its result.
        a.findViewById(R.id.btnSave).performClick();
        return a;
    }

    /**
     * Appointment counterpart of savePill. Lead positions used in these tests: 3 rings 45 minutes
     * early (10:00 at 09:15), 4 is one hour, and 5 is two hours (10:15 at 08:15).
     */
    private NewAppointmentActivity saveAppointment(String idKey, int id, String subject, String time, int lead) {
        NewAppointmentActivity a = start(NewAppointmentActivity.class, idKey, id);
        if (subject != null) type(a, R.id.etSubject, subject);
        if (time != null) type(a, R.id.etTime, time);
        if (lead >= 0) ((IcsSpinner) a.findViewById(R.id.sTimesAgo)).setSelection(lead);
        a.findViewById(R.id.btnSave).performClick();
        return a;
    }

    /**
     * Entries stored for day, read from the database rather than from a screen.
     */
    private List<PillVaccine> pills() {
        return DatabaseHolder.getPillVaccineDb(app).getPillVaccines(day);
    }

    private List<AppointmentRecord> appointments() {
        return DatabaseHolder.getAppointmentDb(app).getAppointments(day);
    }

    /**
     * Expected trigger time on day. For example, at(7, 30) is day + 450 minutes = day + 27,000,000
     * ms; the long literals make the whole sum long.
     */
    private long at(int hour, int minute) {
        return day + (hour * 60L + minute) * 60000L;
    }

    private static String toastText() {
        // The toast shows a custom layout, so the message is read from its tvToastMessage view
        // rather than plain toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    /** Long-presses row 0 and picks the context menu entry (0 edit, 1 remove). */
    private static void rowMenu(Activity a, int listId, int option) {
        ListView list = (ListView) a.findViewById(listId);
        // The row is built by the adapter and handed to the long-click listener directly, as a
        // real long press would pass it.
        View row = list.getAdapter().getView(0, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // The long press opens an alert dialog whose lvOptions list holds the row actions.
        ListView options = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvOptions);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    @Test
    public void listsNewOpensEditorOnceThenBuyProAndDoneWithoutChangeSetsNoResult() {
        PillsActivity pillsScreen = start(PillsActivity.class, null, 0);
        pillsScreen.findViewById(R.id.btnNew).performClick();
        ShadowActivity.IntentForResult next = shadowOf(pillsScreen).getNextStartedActivityForResult();
        assertEquals(NewPillActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request codes are expected exactly as the list screens pass them: 48 for pills and 40
        // for appointments.
        assertEquals(48, next.requestCode);
        assertEquals(day, next.intent.getLongExtra("clicked_day", 0));
        // btnCancel is the list's Done button. With nothing changed, it leaves the default
        // canceled result.
        pillsScreen.findViewById(R.id.btnCancel).performClick();
        assertTrue(pillsScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pillsScreen).getResultCode());

        AppointmentsActivity appsScreen = start(AppointmentsActivity.class, null, 0);
        appsScreen.findViewById(R.id.btnNew).performClick();
        next = shadowOf(appsScreen).getNextStartedActivityForResult();
        assertEquals(NewAppointmentActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(40, next.requestCode);
        assertEquals(day, next.intent.getLongExtra("clicked_day", 0));
        appsScreen.findViewById(R.id.btnCancel).performClick();
        assertTrue(appsScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(appsScreen).getResultCode());

        // Entries are saved through the editors, not inserted directly, so the day flags and
        // alarms are set as in real use.
        savePill(null, 0, "Iron", "08:00", 2);
        saveAppointment(null, 0, "Checkup", "09:30", 4);
        pillsScreen = start(PillsActivity.class, null, 0);
        ListView list = (ListView) pillsScreen.findViewById(R.id.lvPills);
        View row = list.getAdapter().getView(0, null, list);
        // A pill row shows the type then the name. Lead position 2 is shown as "30 minutes
        // before".
        assertEquals("Pill, Iron", ((TextView) row.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("08:00, 30 minutes before", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        pillsScreen.findViewById(R.id.btnNew).performClick();
        // With one entry already present, New starts no editor.
        assertNull(shadowOf(pillsScreen).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.buy_pro), toastText());

        appsScreen = start(AppointmentsActivity.class, null, 0);
        list = (ListView) appsScreen.findViewById(R.id.lvApps);
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Checkup", ((TextView) row.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("09:30, 1 hour before", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        // Cleared so that the toast read next can only come from this click, not from the pill
        // screen above.
        ShadowToast.reset();
        appsScreen.findViewById(R.id.btnNew).performClick();
        assertNull(shadowOf(appsScreen).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.buy_pro), toastText());
    }

    @Test
    public void saveRefusesBlankNameSubjectOrTimeAndCancelLeaves() {
        // Saving an empty editor sets the same error on both name and time and keeps the screen
        // open.
        NewPillActivity pill = start(NewPillActivity.class, null, 0);
        pill.findViewById(R.id.btnSave).performClick();
        String pillError = app.getString(R.string.name_and_time_must_be_filled);
        assertEquals(pillError, ((EditText) pill.findViewById(R.id.etName)).getError().toString());
        assertEquals(pillError, ((EditText) pill.findViewById(R.id.etTime)).getError().toString());
        assertFalse(pill.isFinishing());

        NewAppointmentActivity appointment = start(NewAppointmentActivity.class, null, 0);
        type(appointment, R.id.etSubject, "Checkup");
        appointment.findViewById(R.id.btnSave).performClick();
        // A filled subject gets no error; only the blank time field is marked.
        assertNull(((EditText) appointment.findViewById(R.id.etSubject)).getError());
        assertEquals(app.getString(R.string.subject_and_time_must_be_filled),
                ((EditText) appointment.findViewById(R.id.etTime)).getError().toString());
        assertFalse(appointment.isFinishing());

        pill.findViewById(R.id.btnCancel).performClick();
        appointment.findViewById(R.id.btnCancel).performClick();
        assertTrue(pill.isFinishing() && appointment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(appointment).getResultCode());
        // Nothing is stored and no alarm is scheduled after refused saves and cancels.
        assertTrue(pills().isEmpty());
        assertTrue(appointments().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void savedPillIsStoredFlaggedAndItsReminderNotifiesThroughLogin() {
        // Opens a new entry. The type spinner's position 1 then selects a vaccine, which is stored
        // as MedicineType.VACCINE.
        NewPillActivity a = start(NewPillActivity.class, null, 0);
        ((IcsSpinner) a.findViewById(R.id.sPillOrVaccine)).setSelection(1);
        type(a, R.id.etName, "Tetanus");
        type(a, R.id.etSubject, "left arm");
        // The time is set through the picker here instead of typed text, checking that the dialog
        // writes "08:00".
        pickTime(a, 8, 0);
        assertEquals("08:00", ((EditText) a.findViewById(R.id.etTime)).getText().toString());
        ((IcsSpinner) a.findViewById(R.id.sTimesAgo)).setSelection(2);
        // Saved with lead position 2, set just above, so the alarm is expected at 07:30.
        a.findViewById(R.id.btnSave).performClick();

        PillVaccine saved = pills().get(0);
        assertEquals(MedicineType.VACCINE, saved.type);
        assertEquals("Tetanus", saved.name);
        assertEquals(2, saved.timeAgo);
        // Saving also marks the calendar day's hasPill and sets had_pill_or_vaccine_icon to 1 in
        // the user's preferences.
        assertTrue(DatabaseHolder.getCalendarDb(app).getDay(day).hasPill);
        assertEquals(1, prefs().getInt("had_pill_or_vaccine_icon", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result returns the day so the caller knows which day changed.
        assertEquals(day, shadowOf(a).getResultIntent().getLongExtra("clicked_day", 0));
        assertTrue(a.isFinishing());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(at(7, 30), alarm.triggerAtTime);
        // The notification is looked up by the entry's uniqueNotificationId. Its text joins type,
        // name and the subject field: "Vaccine, Tetanus, left arm".
        assertNotification(alarm, PillReminderServiceEPT.class, saved.uniqueNotificationId,
                R.string.notification_for_pill, "Vaccine, Tetanus, left arm");
    }

    @Test
    public void savedAppointmentIsStoredFlaggedAndItsReminderNotifiesThroughLogin() {
        NewAppointmentActivity a = start(NewAppointmentActivity.class, null, 0);
        type(a, R.id.etSubject, "Scan");
        type(a, R.id.etLocation, "Clinic");
        type(a, R.id.etDoctor, "Dr Lee");
        pickTime(a, 10, 15);
        ((IcsSpinner) a.findViewById(R.id.sTimesAgo)).setSelection(5);
        // Lead position 5, set just above, is two hours, so the 10:15 appointment rings at 08:15.
        a.findViewById(R.id.btnSave).performClick();

        AppointmentRecord saved = appointments().get(0);
        assertEquals("10:15", saved.time);
        assertEquals("Clinic", saved.location);
        assertEquals("Dr Lee", saved.doctorName);
        assertEquals(5, saved.timeAgo);
        assertTrue(DatabaseHolder.getCalendarDb(app).getDay(day).hasAppointments);
        // Appointments set had_notification_icon to 1 and record day under
        // notification_changed_day.
        assertEquals(1, prefs().getInt("had_notification_icon", -1));
        assertEquals(day, prefs().getLong("notification_changed_day", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(day, shadowOf(a).getResultIntent().getLongExtra("clicked_day", 0));
        assertTrue(a.isFinishing());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(at(8, 15), alarm.triggerAtTime);
        // Appointment notifications are keyed by uniqueAppId. Their text joins subject, location
        // and doctor.
        assertNotification(alarm, AppointmentReminderServiceEPT.class, saved.uniqueAppId,
                R.string.notification_for_appointment, "Scan, Clinic, Dr Lee");
    }

    /** Fires the alarm, runs the started service, then taps the notification into LoginActivity. */
    private void assertNotification(ShadowAlarmManager.ScheduledAlarm alarm, Class<?> service, int id, int title, String text) {
        // Firing only records what the alarm's PendingIntent starts; Robolectric does not run the
        // service by itself.
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // The IntentService is built and its intent handled by hand. The two branches differ only
        // in the service class.
        if (service == PillReminderServiceEPT.class) {
            Robolectric.buildIntentService(PillReminderServiceEPT.class, started).create().handleIntent();
        } else {
            Robolectric.buildIntentService(AppointmentReminderServiceEPT.class, started).create().handleIntent();
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(manager).getNotification(id);
        assertEquals(app.getString(title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent saved behind contentIntent shows where tapping the notification leads.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, tap).setup();
        // After LoginActivity starts with that intent, no notification remains posted.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void editedEntriesKeepTheirLeadTimeAndMoveTheirAlarm() {
        savePill(null, 0, "Iron", "08:00", 2);
        saveAppointment(null, 0, "Checkup", "10:00", 3);
        PillVaccine pill = pills().get(0);
        AppointmentRecord appointment = appointments().get(0);

        // The extra key is written exactly as the pill screens use it. Null fields and lead -1
        // save whatever the editor loaded.
        NewPillActivity pillEdit = savePill("pill_and_vacc\u0131ne_id", pill.pillOrVaccineId, null, null, -1);
        assertEquals(2, pillEdit.timesAgoSpinner.getSelectedItemPosition());
        NewAppointmentActivity appEdit = start(NewAppointmentActivity.class, "notification_id", appointment.appointmentId);
        assertEquals("Checkup", appEdit.subjectEdit.getText().toString());
        assertEquals(3, appEdit.timesAgoSpinner.getSelectedItemPosition());
        appEdit.findViewById(R.id.btnSave).performClick();

        assertEquals(2, pills().get(0).timeAgo);
        assertEquals(3, appointments().get(0).timeAgo);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        // Two alarms, not four: scheduling again with the entry's own request code replaces the
        // earlier alarm instead of adding one.
        assertEquals(2, left.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : left) {
            // The service an alarm targets tells which entry it belongs to.
            boolean isPill = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(PillReminderServiceEPT.class.getName());
            assertEquals(isPill ? pills().get(0).uniqueNotificationId : appointments().get(0).uniqueAppId,
                    shadowOf(alarm.operation).getRequestCode());
            assertEquals(isPill ? at(7, 30) : at(9, 15), alarm.triggerAtTime);
        }
    }

    @Test
    public void removeCancelsTheAlarmAndDoneReturnsTheCount() {
        savePill(null, 0, "Iron", "08:00", 2);
        saveAppointment(null, 0, "Checkup", "10:00", 3);
        int pillId = pills().get(0).pillOrVaccineId;

        PillsActivity pillsScreen = start(PillsActivity.class, null, 0);
        // Option 0 (edit) starts the editor for result with the entry's id.
        rowMenu(pillsScreen, R.id.lvPills, 0);
        ShadowActivity.IntentForResult edit = shadowOf(pillsScreen).getNextStartedActivityForResult();
        assertEquals(NewPillActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(48, edit.requestCode);
        assertEquals(pillId, edit.intent.getIntExtra("pill_and_vacc\u0131ne_id", -1));
        // Option 1 (remove) deletes the pill and clears the day's hasPill flag. It cancels only
        // that entry's alarm, leaving the appointment's.
        rowMenu(pillsScreen, R.id.lvPills, 1);
        assertTrue(pills().isEmpty());
        assertFalse(DatabaseHolder.getCalendarDb(app).getDay(day).hasPill);
        assertEquals(1, alarms.getScheduledAlarms().size());
        pillsScreen.findViewById(R.id.btnCancel).performClick();
        // Done after a change returns a result intent: day_action 49, the day, and
        // had_pill_or_vaccine_icon 0, since no pill remains.
        Intent result = shadowOf(pillsScreen).getResultIntent();
        assertEquals(49, result.getIntExtra("day_action", 0));
        assertEquals(day, result.getLongExtra("clicked_day", 0));
        assertEquals(0, result.getIntExtra("had_pill_or_vaccine_icon", -1));

        AppointmentsActivity appsScreen = start(AppointmentsActivity.class, null, 0);
        rowMenu(appsScreen, R.id.lvApps, 0);
        edit = shadowOf(appsScreen).getNextStartedActivityForResult();
        assertEquals(NewAppointmentActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(40, edit.requestCode);
        assertEquals(appointments().get(0).appointmentId, edit.intent.getIntExtra("notification_id", -1));
        rowMenu(appsScreen, R.id.lvApps, 1);
        assertTrue(appointments().isEmpty());
        assertFalse(DatabaseHolder.getCalendarDb(app).getDay(day).hasAppointments);
        // With both entries removed, no alarm is left.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        appsScreen.findViewById(R.id.btnCancel).performClick();
        result = shadowOf(appsScreen).getResultIntent();
        // The appointments list reports its change with day_action 41 and had_notification_icon 0.
        assertEquals(41, result.getIntExtra("day_action", 0));
        assertEquals(day, result.getLongExtra("clicked_day", 0));
        assertEquals(0, result.getIntExtra("had_notification_icon", -1));
    }

    @Test
    public void dayScreenLongPressDeletesAllOfThatKind() {
        savePill(null, 0, "Iron", "08:00", 2);
        saveAppointment(null, 0, "Checkup", "10:00", 3);

        CalendarDayActivity dayScreen = start(CalendarDayActivity.class, null, 0);
        dayScreen.findViewById(R.id.lyPill).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(pills().isEmpty());
        assertFalse(DatabaseHolder.getCalendarDb(app).getDay(day).hasPill);
        assertEquals(49, shadowOf(dayScreen).getResultIntent().getIntExtra("day_action", 0));
        assertTrue(dayScreen.isFinishing());
        // The appointment survives the pill deletion.
        assertEquals(1, appointments().size());

        dayScreen = start(CalendarDayActivity.class, null, 0);
        dayScreen.findViewById(R.id.lyAppointments).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(appointments().isEmpty());
        assertFalse(DatabaseHolder.getCalendarDb(app).getDay(day).hasAppointments);
        assertEquals(41, shadowOf(dayScreen).getResultIntent().getIntExtra("day_action", 0));
        assertTrue(dayScreen.isFinishing());
    }

    @Test
    public void soundScreenPicksTogglesAndSavesForTheNextReminder() {
        NotificationSoundActivity a = start(NotificationSoundActivity.class, null, 0);
        TextView ringtone = (TextView) a.findViewById(R.id.tvRingtone);
        assertEquals(app.getString(R.string.reminders_default_ringtone), ringtone.getText().toString());
        ImageButton sound = (ImageButton) a.findViewById(R.id.btnSound);
        // Sound starts off, shown by the sound_no32 drawable.
        assertEquals(R.drawable.sound_no32, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // Upload opens the system ringtone picker limited to notification sounds.
        a.findViewById(R.id.btnUpload).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        // A result without EXTRA_RINGTONE_PICKED_URI changes nothing: the label keeps the default
        // and the screen stays open.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.reminders_default_ringtone), ringtone.getText().toString());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // Registers the Uri with ShadowMediaPlayer as 1000 ms long with no preparation delay, so a
        // player given this source can prepare and play under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(RingtoneManager.getRingtone(a, picked).getTitle(a), ringtone.getText().toString());

        // The tap toggles sound on, shown by the sound32 drawable.
        sound.performClick();
        assertEquals(R.drawable.sound32, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Save writes the picked Uri and the enabled flag to the user's preferences, then finishes
        // with RESULT_OK.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(picked.toString(), prefs().getString("notification_uri", null));
        assertTrue(prefs().getBoolean("notification_sound_enabled", false));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        savePill(null, 0, "Iron", "08:00", 2);
        // The new pill's alarm intent copies notification_uri and notification_sound_enabled from
        // the saved settings.
        Intent reminder = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(picked.toString(), reminder.getStringExtra("notification_uri"));
        assertTrue(reminder.getBooleanExtra("notification_sound_enabled", false));
        // The one-element array lets the lambda hand back the player the service creates.
        final MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        Robolectric.buildIntentService(PillReminderServiceEPT.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertTrue(played[0].isPlaying());
    }
}
