/*
 * Robolectric tests for BackupActivity with mounted external storage: setUp creates users Ann and
 * Bea with their own preferences files, signs in Bea as user 2 and stores a weight day for her;
 * the tests then back up, delete and restore that data, check the missing-backup message, and
 * drive the weekly alarm.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.CheckBox;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Backup to and restore from external storage, and the weekly automatic backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private Application app;
    private File backupDir;
    /**
     * A fixed millisecond time, so the stored day and the later lookups use the same key.
     */
    private final long day = 1710072000000L;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backupDir = new File(Environment.getExternalStorageDirectory(), "easypregnancytracker");
        // The two inserts are expected to get ids 1 and 2, which the sharedpref/1 and sharedpref/2
        // checks and saveUser(2, ...) rely on.
        for (String name : new String[] {"Ann", "Bea"}) {
            User u = new User();
            u.name = name;
            u.prefName = "prefs_" + name;
            DatabaseHolder.getUserDb(app).insertUser(u);
            // Each user's preferences get a "due" entry naming that user, so a restore can be
            // checked per file.
            prefs(u.prefName).edit().putString("due", name + " due").commit();
        }
        PrefsUtils.saveUser(app, 2, "Bea", "prefs_Bea");
        DayRecord d = new DayRecord();
        d.date = AppHelper.dateToInt(day);
        d.userId = 2;
        d.weight = 61.5;
        DatabaseHolder.getCalendarDb(app).insertDay(d);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private BackupActivity open() {
        return Robolectric.buildActivity(BackupActivity.class).setup().get();
    }

    private void assertBackedUp() {
        // length() is 0 for a missing file, so this proves the database copy exists and is not
        // empty.
        assertTrue(new File(backupDir, "EasyPregnancyTrackerDBTmp.db").length() > 0);
        assertTrue(new File(backupDir, "sharedpref/1/sharedpref.txt").exists());
        assertTrue(new File(backupDir, "sharedpref/2/sharedpref.txt").exists());
    }

    @Test
    public void backupThenRestoreBringsBackRemovedDayAndPreferences() {
        BackupActivity a = open();
        a.findViewById(R.id.btnBackupToSD).performClick();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.backup_is_successful), R.id.tvToastMessage));
        assertBackedUp();

        // Deleting Bea's days and changing Ann's entry makes the restore's effect visible both in
        // the database and in a preferences file other than the signed-in user's.
        DatabaseHolder.getCalendarDb(app).deleteDaysForUser(2);
        prefs("prefs_Ann").edit().putString("due", "changed").commit();
        assertNull(DatabaseHolder.getCalendarDb(app).getDay(day));

        a.findViewById(R.id.btnRestoreFromSD).performClick();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.restore_is_successful), R.id.tvToastMessage));
        DayRecord back = DatabaseHolder.getCalendarDb(app).getDay(day);
        assertNotNull(back);
        assertEquals(61.5, back.weight, 0.001);
        assertEquals("Ann due", prefs("prefs_Ann").getString("due", null));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After a restore the activity sends the user back to login with from_users set to 1.
        assertEquals(1, login.getIntExtra("from_users", -1));
    }

    @Test
    public void restoreWithoutBackupShowsMessage() {
        BackupActivity a = open();
        a.findViewById(R.id.btnRestoreFromSD).performClick();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.backup_isnot_available), R.id.tvToastMessage));
        // No backup is made in this test, so restore finds nothing and starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void autoBackupCheckboxSetsWeeklyAlarmThatBacksUp() {
        BackupActivity a = open();
        CheckBox box = (CheckBox) a.findViewById(R.id.cbAutoBackup);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        box.performClick();
        assertTrue(prefs("prefs_Bea").getBoolean("auto_backup", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The interval is one week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(AutoBackupService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        // Idling the main looper lets the service started by the alarm finish its work before the
        // files are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertBackedUp();

        // A second click unchecks the box, which must clear the preference and cancel the alarm.
        box.performClick();
        assertFalse(prefs("prefs_Bea").getBoolean("auto_backup", true));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
