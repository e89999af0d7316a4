/*
 * Checks the symptom screens under Robolectric against the symptom, calendar and custom-symptom
 * tables. setUp makes user 1 current and seeds that user's custom symptoms from symptoms_items, so
 * lists start with defaults.length rows in array order. addSymptom writes records straight to the
 * database for days counted back from today. The tests then open screens on that day, act on them,
 * and read both the stored rows and the result intent each screen finishes with.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.SymptomRecord;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Symptoms of a day, custom symptoms and the going-to-doctor list.
 */
@RunWith(RobolectricTestRunner.class)
public class SymptomsTest {

    private Context ctx;
    /**
     * Seeded names. Row i shows defaults[i], and a record's symptom field is that index.
     */
    private String[] defaults;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(ctx);
        PrefsUtils.saveUser(ctx, 1, "Me", "prefs_1");
        defaults = ctx.getResources().getStringArray(R.array.symptoms_items);
        // Seeded for user 1, the same id saved as current user just above.
        DatabaseHolder.getCustomSymptomDb(ctx).insertAll(defaults, 1);
    }

    /**
     * Midnight n days before today. Truncating first makes the same n give the same value in every
     * call, so screen extras and queries match.
     */
    private static long daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        AppHelper.truncateTime(c);
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c.getTimeInMillis();
    }

    /**
     * Writes a symptom record and its day's hasSymptoms flag directly, bypassing the screen. The
     * day row is inserted only when none exists, so a second symptom on the same day reuses it.
     */
    private void addSymptom(int ago, int symptom, int severe) {
        SymptomRecord r = new SymptomRecord();
        r.userId = 1;
        r.date = AppHelper.dateToInt(daysAgo(ago));
        r.symptom = symptom;
        r.severe = severe;
        DatabaseHolder.getSymptomDb(ctx).insertSymptom(r);
        DayRecord d = new DayRecord();
        d.userId = 1;
        d.date = r.date;
        d.hasSymptoms = true;
        if (DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(ago)) == null) {
            DatabaseHolder.getCalendarDb(ctx).insertDay(d);
        }
    }

    private List<SymptomRecord> symptoms(int ago) {
        return DatabaseHolder.getSymptomDb(ctx).getSymptomsByDate(daysAgo(ago));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private SymptomsActivity symptomsScreen(int ago) {
        return start(SymptomsActivity.class, new Intent(ctx, SymptomsActivity.class).putExtra("clicked_day", daysAgo(ago)));
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Idles the main looper after the click, so any work the click posts has run before the
     * assertions.
     */
    private void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A canceled screen must finish with RESULT_CANCELED and no result intent.
     */
    private void cancel(Activity a) {
        click(a.findViewById(R.id.btnCancel));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void symptomsSaveWritesSeveritiesAndTheDayFlag() {
        SymptomsActivity a = symptomsScreen(2);
        ListView list = (ListView) a.findViewById(R.id.lvSymptoms);
        assertEquals(defaults.length, list.getAdapter().getCount());
        // Delete stays hidden while the day has no symptoms.
        assertEquals(View.GONE, a.findViewById(R.id.btnDelete).getVisibility());
        View second = row(list, 1);
        assertEquals(defaults[1], ((TextView) second.findViewById(R.id.tvSymptomName)).getText().toString());
        ((RatingBar) second.findViewById(R.id.rbSymptomSevere)).setRating(2);
        click(a.findViewById(R.id.btnSave));

        List<SymptomRecord> saved = symptoms(2);
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).symptom);
        assertEquals(2, saved.get(0).severe);
        assertTrue(DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(2)).hasSymptoms);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(18, r.getIntExtra("day_action", 0));
        assertEquals(daysAgo(2), r.getLongExtra("clicked_day", 0));
        assertTrue(r.getBooleanExtra("had_symptoms_icon", false));
    }

    @Test
    public void symptomsCancelLeavesTheDayAndClearingAllDropsTheFlag() {
        addSymptom(2, 0, 3);
        SymptomsActivity c = symptomsScreen(2);
        ((RatingBar) row((ListView) c.findViewById(R.id.lvSymptoms), 0).findViewById(R.id.rbSymptomSevere)).setRating(0);
        // Cancel after lowering the stored rating to 0 leaves the record and the flag unchanged.
        cancel(c);
        assertEquals(3, symptoms(2).get(0).severe);
        assertTrue(DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(2)).hasSymptoms);

        SymptomsActivity a = symptomsScreen(2);
        // Delete is shown once the day has symptoms.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        View first = row((ListView) a.findViewById(R.id.lvSymptoms), 0);
        RatingBar rating = (RatingBar) first.findViewById(R.id.rbSymptomSevere);
        assertEquals(3f, rating.getRating(), 0);
        // Saving with every rating at 0 deletes the record and clears the day flag.
        rating.setRating(0);
        click(a.findViewById(R.id.btnSave));
        assertEquals(0, symptoms(2).size());
        assertFalse(DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(2)).hasSymptoms);
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("had_symptoms_icon", true));
    }

    @Test
    public void symptomsDeleteAsksThenRemovesTheDay() {
        addSymptom(2, 0, 3);
        addSymptom(2, 4, 1);
        SymptomsActivity a = symptomsScreen(2);
        // Delete asks first; Yes removes both records of the day at once.
        click(a.findViewById(R.id.btnDelete));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes));
        assertEquals(0, symptoms(2).size());
        assertFalse(DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(2)).hasSymptoms);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(18, r.getIntExtra("day_action", 0));
        assertFalse(r.getBooleanExtra("had_symptoms_icon", true));
    }

    @Test
    public void dayScreenLongPressDeletesTheSymptoms() {
        addSymptom(3, 1, 2);
        CalendarDayActivity a = start(CalendarDayActivity.class,
                new Intent(ctx, CalendarDayActivity.class).putExtra("clicked_day", daysAgo(3)));
        a.findViewById(R.id.lySymptoms).performLongClick();
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes));
        assertEquals(0, symptoms(3).size());
        assertFalse(DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(3)).hasSymptoms);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(18, r.getIntExtra("day_action", 0));
        // The icon extra must be present and false, not merely absent.
        assertTrue(r.hasExtra("had_symptoms_icon"));
        assertFalse(r.getBooleanExtra("had_symptoms_icon", true));
    }

    @Test
    public void customSymptomsCancelNewAndRenameReloadTheList() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent(ctx, SettingsActivity.class));
        click(settings.findViewById(R.id.lySymptoms));
        // Settings starts the custom list with a plain intent, which is reused here to build that
        // screen.
        CustomSymptomsActivity a = start(CustomSymptomsActivity.class, shadowOf(settings).getNextStartedActivity());
        ListView list = (ListView) a.findViewById(R.id.lvCustomSymptoms);
        assertEquals(defaults.length, list.getAdapter().getCount());

        click(a.findViewById(R.id.btnNewSymptom));
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        // New opens the editor for result with request code 28.
        assertEquals(28, opened.requestCode);
        CustomSymptomsNewActivity c = start(CustomSymptomsNewActivity.class, opened.intent);
        c.symptomDesc.setText("Cramps");
        cancel(c);
        // A canceled editor inserts nothing.
        assertEquals(defaults.length, DatabaseHolder.getCustomSymptomDb(ctx).countByUser(1));
        // The same intent is reused for a fresh editor.
        CustomSymptomsNewActivity n = start(CustomSymptomsNewActivity.class, opened.intent);
        click(n.findViewById(R.id.btnSave));
        assertFalse("a blank name is refused", n.isFinishing());
        n.symptomDesc.setText("Itching");
        click(n.findViewById(R.id.btnSave));
        // The editor's result is fed back by hand, and on RESULT_OK the list reloads.
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        list = (ListView) a.findViewById(R.id.lvCustomSymptoms);
        assertEquals(defaults.length + 1, list.getAdapter().getCount());
        CustomSymptom added = (CustomSymptom) list.getAdapter().getItem(defaults.length);
        assertEquals("Itching", added.name);
        // The new entry's id follows the seeded ones: with N defaults it is N + 1.
        assertEquals(defaults.length + 1, added.symptomId);

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ListView menu = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvOptions);
        // Option 0 of the row menu opens the editor for that row, prefilled with its name.
        menu.performItemClick(null, 0, 0);
        opened = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(28, opened.requestCode);
        CustomSymptomsNewActivity edit = start(CustomSymptomsNewActivity.class, opened.intent);
        assertEquals(defaults[0], edit.symptomDesc.getText().toString());
        edit.symptomDesc.setText("Morning sickness");
        click(edit.findViewById(R.id.btnSave));
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        list = (ListView) a.findViewById(R.id.lvCustomSymptoms);
        assertEquals(defaults.length + 1, list.getAdapter().getCount());
        // Renaming keeps the count and changes row 0's text. Rows on this list are plain
        // TextViews.
        assertEquals("Morning sickness", ((TextView) row(list, 0)).getText().toString());

        click(a.findViewById(R.id.btnCancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void goingToDoctorListsThePeriodsSymptoms() {
        addSymptom(3, 2, 1);
        addSymptom(20, 0, 3);
        addSymptom(40, 1, 2);
        SettingsActivity settings = start(SettingsActivity.class, new Intent(ctx, SettingsActivity.class));
        click(settings.findViewById(R.id.lyDoctor));
        GoingToDoctorActivity a = start(GoingToDoctorActivity.class, shadowOf(settings).getNextStartedActivity());
        // Idled so the list's posted loading has run before it is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.lvSymptoms);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(defaults[2], ((TextView) row(list, 0).findViewById(R.id.tvSymptomName)).getText().toString());

        ((IcsSpinner) a.findViewById(R.id.sSymptomTimes)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the older entry, from 20 days back, shown with its severity 3.
        View older = row(list, 1);
        assertEquals(defaults[0], ((TextView) older.findViewById(R.id.tvSymptomName)).getText().toString());
        assertEquals(3f, ((RatingBar) older.findViewById(R.id.rbSymptomSevere)).getRating(), 0);

        click(a.findViewById(R.id.btnCancel));
        assertTrue(a.isFinishing());
    }
}
