/*
 * Robolectric tests that sign in through LoginActivity before each test, then start every activity
 * listed in the package's manifest and check the side menu's navigation from the calendar and from
 * a chart screen.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selrelio.ept.lite.data.DatabaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Every activity in the manifest starts, with the extras its opener gives, once the default user
 * exists, so that no screen fails for want of a view or resource.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Before
    public void signIn() {
        // initAll comes first so LoginActivity finds its databases when it is set up.
        DatabaseHolder.initAll(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @Test
    public void everyManifestActivityStarts() throws Exception {
        // GET_ACTIVITIES fills the activities array with one ActivityInfo per manifest entry,
        // whose name is the full class name.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.selrelio.ept.lite", PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // A single clicked_day of the current time is added to every intent; screens that do
            // not read it start as usual.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("clicked_day", System.currentTimeMillis());
            try {
                // Finished at once, so that the splash opens nothing later on.
                Robolectric.buildActivity(type, intent).setup().get().finish();
            } catch (RuntimeException e) {
                // Wrapping the failure names the activity class, so a broken screen is identified
                // in the report.
                throw new AssertionError(info.name + " fails to start", e);
            }
        }
    }

    @Test
    public void sideMenuReachesCalendarChartsAndSettings() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The menu is opened first; the assertion after it confirms that sideMenu reports it as
        // showing.
        calendar.findViewById(R.id.btnMenu).performClick();
        assertTrue(calendar.sideMenu.isMenuShowing());

        ShadowActivity shadow = shadowOf(calendar);
        // getNextStartedActivity takes intents in start order, so each assertion checks the screen
        // started by the click just before it.
        calendar.menuItemWeight.performClick();
        assertEquals(WeightStatisticsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        calendar.menuItemWaist.performClick();
        assertEquals(WaistStatisticsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        calendar.findViewById(R.id.btnSettings).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is the one started for a result, under request code 2, and the calendar stays
        // open.
        assertEquals(2, settings.requestCode);
        assertFalse(calendar.isFinishing());

        // From another screen the calendar row closes that screen and brings the calendar forward.
        WeightStatisticsActivity chart = Robolectric.buildActivity(WeightStatisticsActivity.class).setup().get();
        chart.menuItemCalendar.performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chart.isFinishing());
    }
}
