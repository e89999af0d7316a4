/*
 * Drives the calendar screens through Robolectric against the real app databases and a per-user
 * preferences file. Each test checks what the month grid, the day screen, the week info screen and
 * the pregnancy period screen show, and what they write back. setUp logs user 1 in with theme 1
 * and seeds her custom moods. The helpers then store day data, build an activity, find a day cell
 * by its millisecond tag and resolve the resource a view was drawn from. Activity results are fed
 * back by hand with receiveResult, and anything posted to the main thread runs only after
 * ShadowLooper idles it.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.numpicker.NPInteger;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;
import com.selrelio.ept.lite.utils.ThemeUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Calendar (month and year grid), the day screen, week info and the pregnancy period settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Each entry is table:column. fillTables and the delete checks split it on the colon, using
     * the left part as the table name and the right part as the column filled with 1, so every
     * inserted row has its key set.
     */
    private static final String[] TABLES = {"TBL_EPT_APPOINTMENTS:appointment_id", "TBL_EPT_CONTRA_OR_FETAL_MOVE:contraction_id",
            "TBL_EPT_IMAGE:sira_no", "TBL_EPT_MOODS:mood_id", "TBL_EPT_NOTES:note_id",
            "TBL_EPT_PILL_AND_VACCINE:pill_or_vaccine_id", "TBL_EPT_SYMPTOM:symptom"};

    private Context ctx;
    /**
     * User 1's preferences file, named the same as in the saveUser call in setUp. Tests write
     * calendar settings here before building an activity so the screen reads them at start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Each test gets a fresh application, so databases and preferences start empty and initAll
        // must run before any DatabaseHolder getter is used.
        ctx = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(ctx);
        // Makes user 1 current; saveDay and every activity read this id, and the prefs file opened
        // below must carry the same name.
        PrefsUtils.saveUser(ctx, 1, "Ann", "prefs_1");
        prefs = ctx.getSharedPreferences("prefs_1", 0);
        // Theme 1 is the one whose cell backgrounds are the tema_pink drawables that the grid
        // tests expect.
        ThemeUtils.setThemeOption(1);
        // Seeds user 1's custom moods from the mood_faces array, so a day with a mood has a face
        // to show in the icon checks.
        DatabaseHolder.getCustomMoodDb(ctx).insertAll(ctx.getResources().getStringArray(R.array.mood_faces), 1);
    }

    /** Midnight of day d of the current month. */
    private static long day(int d) {
        // Keeps the current month and year, so any day number a test passes lands in the month the
        // calendar opens on.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, d);
        AppHelper.truncateTime(c);
        return c.getTimeInMillis();
    }

    /**
     * Returns the grid cell whose tag is that millisecond value, or null when the shown grid has
     * no such cell. The tag is compared with Long.equals, so only a Long tag with the same value
     * matches.
     */
    private static TableLayout cell(CalendarActivity a, long when) {
        for (int i = 0; i < a.calendarTable.getChildCount(); i++) {
            TableRow r = (TableRow) a.calendarTable.getChildAt(i);
            for (int j = 0; j < r.getChildCount(); j++)
                if (r.getChildAt(j).getTag().equals(when))
                    return (TableLayout) r.getChildAt(j);
        }
        return null;
    }

    /**
     * Cells are TableLayouts of TableRows: row 0 holds the day number and week label, and rows 1
     * to 4 hold the data icons, as the icon table in the first test lays out.
     */
    private static View at(TableLayout cell, int row, int col) {
        return ((TableRow) cell.getChildAt(row)).getChildAt(col);
    }

    /**
     * Gives the resource a view was built from: an ImageView's image when it has one, otherwise
     * the background. This lets icon slots and cell backgrounds both be compared with R.drawable
     * ids.
     */
    private static int res(View v) {
        boolean image = v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        return shadowOf(image ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    /**
     * Stores a calendar day row for the current user with the given weight, mood flag, note flag
     * and love value. The returned record can be changed and then passed to updateDay.
     */
    private DayRecord saveDay(long when, double weight, boolean mood, boolean note, int love) {
        DayRecord r = new DayRecord();
        // Days are keyed by the dateToInt integer, not by milliseconds, so every time on the same
        // date maps to the same row.
        r.date = AppHelper.dateToInt(when);
        r.userId = PrefsUtils.getCurrentUserId(ctx);
        r.weight = weight;
        r.hasMood = mood;
        r.hasNote = note;
        r.love = love;
        DatabaseHolder.getCalendarDb(ctx).insertDay(r);
        return r;
    }

    /**
     * The calendar database helper also holds the detail tables, so raw inserts and counts go
     * through its writable database.
     */
    private SQLiteDatabase db() {
        return DatabaseHolder.getCalendarDb(ctx).getWritableDatabase();
    }

    /** One row in every detail table on that day, for users 1 and 2. */
    private void fillTables(long when) {
        // Two rows per table, one for each user, let the delete tests show that only the current
        // user's rows go.
        for (String t : TABLES)
            for (int user = 1; user <= 2; user++) {
                ContentValues v = new ContentValues();
                v.put("date", AppHelper.dateToInt(when));
                v.put("user_id", user);
                v.put(t.split(":")[1], 1);
                db().insert(t.split(":")[0], null, v);
            }
    }

    /**
     * Counts one user's rows on one date, binding the date as its dateToInt text and the user id
     * as text.
     */
    private int rows(String table, long when, int user) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE date=? AND user_id=?",
                new String[]{AppHelper.dateToInt(when) + "", user + ""});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Presses the custom btnYes or btnNo of the latest alert dialog; the confirmation dialogs here
     * use these views rather than the standard dialog buttons.
     */
    private static void clickYes(boolean yes) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
    }

    /** A whole gesture (down, move, up) at height y, then what it posted runs. */
    private static void swipe(View v, float from, float to, float y) {
        // All three events share one down time and are 50 and 60 ms after it, so the view sees a
        // single fast horizontal fling from x from to x to at height y.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // Month and day changes caused by a fling are posted, so the looper must idle before a
        // title is checked.
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup runs create, start and resume, so the grid is built from the current prefs and
     * database before the test reads it.
     */
    private CalendarActivity calendar() {
        return Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    /**
     * Builds the expected title from the month_names entry at the calendar's month index plus a
     * space and the year, matching whatever month c holds.
     */
    private static String monthTitle(Context ctx, Calendar c) {
        return ctx.getResources().getStringArray(R.array.month_names)[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    // ---- CalendarActivity ----

    @Test
    public void monthGridShowsHeaderTodayAndOneIconPerKindOfData() {
        // Value 1 makes weeks start on Sunday; with no value the grid starts on Monday, as the
        // default-week test checks.
        prefs.edit().putInt("week_starting_date", 1).commit();
        DayRecord r = saveDay(day(12), 61.5, true, true, 2);
        r.waist = 80;
        r.hasSymptoms = r.hasPhotos = r.hasContractions = r.hasAppointments = r.hasPill = true;
        r.babyHeight = 30;
        // The extra flags and measurements are set on the stored record and written with
        // updateDay, so every icon slot in the day-12 cell has data behind it.
        DatabaseHolder.getCalendarDb(ctx).updateDay(r);
        // A day saved while user 2 is current belongs to user 2. User 1 is made current again
        // before the screen is built, so day 13 must stay empty.
        PrefsUtils.saveUser(ctx, 2, "Bea", "prefs_2");
        saveDay(day(13), 70, false, false, 0);
        PrefsUtils.saveUser(ctx, 1, "Ann", "prefs_1");

        CalendarActivity a = calendar();
        assertEquals(monthTitle(ctx, Calendar.getInstance()), a.monthTitle.getText().toString());
        assertEquals("Sun", ((TextView) a.dayNamesRow.getChildAt(0)).getText().toString());
        assertEquals("Mon", ((TextView) a.dayNamesRow.getChildAt(1)).getText().toString());
        // The grid holds six week rows, so the first cell can fall in the previous month and uses
        // the other-month background.
        assertEquals(6, a.calendarTable.getChildCount());
        TableLayout first = (TableLayout) ((TableRow) a.calendarTable.getChildAt(0)).getChildAt(0);
        assertTrue((Long) first.getTag() < day(1));
        Calendar firstDay = Calendar.getInstance();
        firstDay.setTimeInMillis((Long) first.getTag());
        assertEquals(Calendar.SUNDAY, firstDay.get(Calendar.DAY_OF_WEEK));
        assertEquals(R.drawable.tema_pink_other, res(first));

        Calendar now = Calendar.getInstance();
        TableLayout today = cell(a, day(now.get(Calendar.DAY_OF_MONTH)));
        // Today is marked by a grey ColorDrawable on the cell's first row.
        assertEquals(android.graphics.Color.GRAY, ((ColorDrawable) today.getChildAt(0).getBackground()).getColor());

        TableLayout c = cell(a, day(12));
        // Each triple is the icon row, the icon column and the drawable expected there inside the
        // day-12 cell.
        int[][] icons = {{1, 1, R.drawable.cd_weight10}, {1, 2, R.drawable.cd_height10}, {2, 0, R.drawable.symptoms10_10},
                {2, 1, R.drawable.photo10_10}, {2, 2, R.drawable.cd_contractions10}, {3, 0, R.drawable.custom_happy10},
                {3, 1, R.drawable.cd_doctor10}, {3, 2, R.drawable.love10_10}, {4, 0, R.drawable.pill10_10},
                {4, 1, R.drawable.cd_baby_info10}, {4, 2, R.drawable.note10}};
        for (int[] i : icons)
            assertEquals(i[2], res(at(c, i[0], i[1])));
        // Another user's day shows nothing here.
        assertNull(((ImageView) at(cell(a, day(13)), 1, 1)).getDrawable());
    }

    @Test
    public void pregnancyMarksStartWeekEndsAndOddWeekStripes() {
        // Type 0 treats the stored date as the first day of the pregnancy, so day 3 starts week 0.
        prefs.edit().putInt("pregnancy_period", AppHelper.dateToInt(day(3))).putInt("pregnancy_type", 0).commit();
        CalendarActivity a = calendar();
        // A bracketed week number appears every seven days from the start: day 3 shows (0), day 10
        // shows (1) and day 17 shows (2).
        assertEquals("(0)", ((TextView) at(cell(a, day(3)), 0, 1)).getText().toString());
        // Day 9, the last day before week 1, shows no text, but its label carries tag 1.
        assertEquals("", ((TextView) at(cell(a, day(9)), 0, 1)).getText().toString());
        assertEquals(1, at(cell(a, day(9)), 0, 1).getTag());
        assertEquals("(1)", ((TextView) at(cell(a, day(10)), 0, 1)).getText().toString());
        assertEquals("(2)", ((TextView) at(cell(a, day(17)), 0, 1)).getText().toString());
        // Day 5 in week 0 gets the theme's pregnancy background, while day 12 in week 1 gets the
        // shared background, so the two alternate week by week.
        assertEquals(R.drawable.tema_pink_tahmini, res(cell(a, day(5))));
        assertEquals(R.drawable.tema_ortak, res(cell(a, day(12))));
    }

    @Test
    public void previousNextMonthButtonsAndSwipe() {
        CalendarActivity a = calendar();
        Calendar c = Calendar.getInstance();
        a.findViewById(R.id.nextMonth).performClick();
        c.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(ctx, c), a.monthTitle.getText().toString());
        // A second click inside the gate is ignored until the delay runs out.
        a.findViewById(R.id.nextMonth).performClick();
        assertEquals(monthTitle(ctx, c), a.monthTitle.getText().toString());
        // Idling 1.5 s of looper time lets the delay pass. The first prevMonth click then moves
        // back, and the second falls inside the new delay, so the title ends one month before the
        // shown month.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        a.findViewById(R.id.prevMonth).performClick();
        a.findViewById(R.id.prevMonth).performClick();
        c.add(Calendar.MONTH, -1);
        assertEquals(monthTitle(ctx, c), a.monthTitle.getText().toString());
        // A leftward fling from x 200 to 100 over a day cell moves one month forward.
        swipe(cell(a, day(10)), 200, 100, 10);
        c.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(ctx, c), a.monthTitle.getText().toString());
    }

    @Test
    public void mondayFirstByDefaultAndYearViewTitleNextYearAndOpenMonth() {
        // No week start pref is stored, so Monday comes first and the grid's first cell is a
        // Monday.
        CalendarActivity a = calendar();
        assertEquals("Mon", ((TextView) a.dayNamesRow.getChildAt(0)).getText().toString());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis((Long) ((TableRow) a.calendarTable.getChildAt(0)).getChildAt(0).getTag());
        assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Two title clicks toggle to year view and back, leaving the six-row month grid, the
        // visible day names and the current month title.
        a.monthTitle.performClick();
        a.monthTitle.performClick();
        assertEquals(6, a.calendarTable.getChildCount());
        assertEquals(monthTitle(ctx, Calendar.getInstance()), a.monthTitle.getText().toString());
        assertEquals(View.VISIBLE, a.dayNamesRow.getVisibility());
        // Year view shows four rows of month tiles, hides the day names and uses the bare year as
        // title; nextMonth then steps a whole year.
        a.monthTitle.performClick();
        assertEquals(4, a.calendarTable.getChildCount());
        assertEquals(View.GONE, a.dayNamesRow.getVisibility());
        assertEquals("" + year, a.monthTitle.getText().toString());
        a.findViewById(R.id.nextMonth).performClick();
        assertEquals("" + (year + 1), a.monthTitle.getText().toString());
        // Row 1, column 2 of the year grid is June, which fits tiles running three per row from
        // January.
        LinearLayout june = (LinearLayout) ((TableRow) a.calendarTable.getChildAt(1)).getChildAt(2);
        // Clears delays posted by the earlier navigation so the fling below is not swallowed by
        // the gate.
        ShadowLooper.idleMainLooper();
        // A rightward fling in year view goes back one year.
        swipe(june, 10, 50, 10);
        assertEquals("" + year, a.monthTitle.getText().toString());
        assertEquals("June", ((TextView) june.getChildAt(0)).getText().toString());
        // Tapping a tile opens that month of the shown year in the month grid.
        june.performClick();
        assertEquals("June " + year, a.monthTitle.getText().toString());
        assertEquals(6, a.calendarTable.getChildCount());
        assertEquals(View.VISIBLE, a.dayNamesRow.getVisibility());
    }

    @Test
    public void tapDayOpensDayScreenAndResultsSetTheIcon() {
        CalendarActivity a = calendar();
        TableLayout c = cell(a, day(8));
        // The day screen is started for result with request code 1, and the tapped day travels as
        // the millisecond extra clicked_day.
        c.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CalendarDayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertEquals(day(8), started.intent.getLongExtra("clicked_day", 0));

        // day_action 16 with had_weight_icon makes the cell show the weight icon at full alpha.
        // Action 19 then hides it by setting alpha 0 while the drawable stays set.
        Intent data = new Intent().putExtra("clicked_day", day(8)).putExtra("day_action", 16).putExtra("had_weight_icon", true);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        ImageView weight = (ImageView) at(c, 1, 1);
        assertEquals(R.drawable.cd_weight10, res(weight));
        assertEquals(255, weight.getImageAlpha());
        data = new Intent().putExtra("clicked_day", day(8)).putExtra("day_action", 19);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals(0, weight.getImageAlpha());
    }

    @Test
    public void resumeAppliesPendingIconChangesAndReloadFlags() {
        ActivityController<CalendarActivity> ctl = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity a = ctl.get();
        // Another screen leaves pending changes in prefs: mood_changed_day names the day and
        // had_mood_icon 1 asks for the mood face. Resume applies them and then removes the key.
        prefs.edit().putLong("mood_changed_day", day(6)).putInt("had_mood_icon", 1).commit();
        ctl.pause().resume();
        assertEquals(R.drawable.custom_happy10, res(at(cell(a, day(6)), 3, 0)));
        assertFalse(prefs.contains("mood_changed_day"));
        saveDay(day(7), 0, false, true, 0);
        // restore_from makes resume reload the grid from the database, so the note saved straight
        // into the database shows up, and the flag is removed afterwards.
        prefs.edit().putBoolean("restore_from", true).commit();
        ctl.pause().resume();
        assertEquals(R.drawable.note10, res(at(cell(a, day(7)), 4, 2)));
        assertFalse(prefs.contains("restore_from"));
    }

    @Test
    public void longPressRemoveAllDeletesTheDayInEveryTableForThisUserOnly() {
        long d = day(15);
        saveDay(d, 60, true, true, 3);
        fillTables(d);
        CalendarActivity a = calendar();
        assertEquals(R.drawable.note10, res(at(cell(a, d), 4, 2)));

        // Choosing No keeps every row. Choosing Yes deletes the day from every detail table for
        // user 1 while user 2's rows stay.
        cell(a, d).performLongClick();
        clickYes(false);
        assertEquals(1, rows("TBL_EPT_NOTES", d, 1));

        cell(a, d).performLongClick();
        clickYes(true);
        for (String t : TABLES) {
            assertEquals(t, 0, rows(t.split(":")[0], d, 1));
            assertEquals(t, 1, rows(t.split(":")[0], d, 2));
        }
        // The calendar day row survives with its values cleared, and the note slot switches to the
        // transparent drawable.
        DayRecord r = DatabaseHolder.getCalendarDb(ctx).getDay(d);
        assertTrue(r.weight == 0 && r.love == 0 && !r.hasMood && !r.hasNote);
        assertEquals(R.drawable.transparent, res(at(cell(a, d), 4, 2)));
    }

    @Test
    public void removeAllOnADayWithoutDataChangesNothing() {
        // On a day with no stored row, confirming Remove all creates no row and the grid keeps its
        // six weeks.
        CalendarActivity a = calendar();
        cell(a, day(20)).performLongClick();
        clickYes(true);
        assertNull(DatabaseHolder.getCalendarDb(ctx).getDay(day(20)));
        assertEquals(6, a.calendarTable.getChildCount());
    }

    @Test
    public void backClosesSideMenuThenNeedsASecondPressToExit() {
        // handleClick opens the side menu. The first back press only closes it, the second shows
        // the double-back toast, and only the third finishes the activity.
        CalendarActivity a = calendar();
        a.sideMenu.handleClick();
        a.onBackPressed();
        assertFalse(a.sideMenu.isMenuShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertEquals(ctx.getString(R.string.double_back_for_exit),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---- CalendarDayActivity ----

    private CalendarDayActivity dayScreen(long when) {
        // The day screen reads the day to show from the millisecond extra clicked_day in its
        // starting intent.
        return Robolectric.buildActivity(CalendarDayActivity.class, new Intent(ctx, CalendarDayActivity.class)
                .putExtra("clicked_day", when)).setup().get();
    }

    private static ImageView status(CalendarDayActivity a, int id) {
        // Each day row is a LinearLayout whose child 1 is another LinearLayout; that layout's
        // child 1 is the add or edit status icon.
        return (ImageView) ((LinearLayout) ((LinearLayout) a.findViewById(id)).getChildAt(1)).getChildAt(1);
    }

    @Test
    public void dayRowsShowAddOrEditAndResetOnADayWithoutData() {
        // The pregnancy starts on day 1 of this month, so on day 16 the screen shows 15 days
        // passed and the title Weeks 3.
        prefs.edit().putInt("pregnancy_period", AppHelper.dateToInt(day(1))).commit();
        List<?> moods = DatabaseHolder.getCustomMoodDb(ctx).findAll();
        Mood m = new Mood();
        m.date = AppHelper.dateToInt(day(16));
        m.userId = 1;
        m.moodId = 1;
        m.moodPos = 2;
        m.timeType = com.selrelio.ept.lite.model.TimeOfDay.ALLDAY;
        // A mood stored with moodPos 2 is shown on that day with the icon of the third custom mood
        // from findAll.
        DatabaseHolder.getMoodDb(ctx).insertMood(m);
        saveDay(day(16), 60, true, false, 0);

        CalendarDayActivity a = dayScreen(day(16));
        assertEquals("Ann, Weeks 3", ((TextView) a.findViewById(R.id.tvWhichWeek)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvKalanGecen)).getText().toString().startsWith("Passed : 15 Days - Left :"));
        // Rows with data show the edit icon with tag string 1; rows without data show the add
        // icon.
        assertEquals(R.drawable.edit16_16, res(status(a, R.id.lyWeight)));
        assertEquals("1", status(a, R.id.lyWeight).getTag());
        assertEquals(R.drawable.add16_16, res(status(a, R.id.lyWaist)));
        ImageView face = (ImageView) ((LinearLayout) a.findViewById(R.id.lyMoods)).getChildAt(0);
        assertEquals(CustomMoodNewActivity.moodIcons[((CustomMood) moods.get(2)).icon], res(face));

        // Moving to the next day reloads every row. Day 17 has nothing, so the tags are cleared
        // and the mood face falls back to the default happy icon.
        a.findViewById(R.id.ivNextDay).performClick();
        assertEquals(AppHelper.dateToInt(day(17)), AppHelper.dateToInt(a.selectedDay.getTimeInMillis()));
        assertEquals(R.drawable.add16_16, res(status(a, R.id.lyWeight)));
        assertNull(status(a, R.id.lyWeight).getTag());
        assertNull(status(a, R.id.lyMoods).getTag());
        assertEquals(R.drawable.custom_happy, res(face));
        // A long press on a row without data offers no delete.
        a.findViewById(R.id.lyMoods).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        a.findViewById(R.id.ivPrevDay).performClick();
        assertEquals("1", status(a, R.id.lyWeight).getTag());
        // A rightward fling over the notes row moves to the previous day, from 16 to 15, and opens
        // no screen.
        swipe(a.findViewById(R.id.lyNotes), 100, 200, 10);
        assertEquals(AppHelper.dateToInt(day(15)), AppHelper.dateToInt(a.selectedDay.getTimeInMillis()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void eachRowOpensItsScreenAndTheEditorResultIsPassedUp() {
        CalendarDayActivity a = dayScreen(day(4));
        // Each triple is a row id, the editor activity it starts and the request code used for
        // that start.
        Object[][] rows = {{R.id.lyWeight, WeightActivity.class, 16}, {R.id.lyWaist, WaistActivity.class, 45},
                {R.id.lySymptoms, SymptomsActivity.class, 18}, {R.id.lyPhotos, PhotosActivity.class, 30},
                {R.id.lyContractions, ContraOrFetalMoveActivity.class, 47}, {R.id.lyMoods, MoodsActivity.class, 38},
                {R.id.lyAppointments, AppointmentsActivity.class, 41}, {R.id.lyLove, LoveActivity.class, 8},
                {R.id.lyPill, PillsActivity.class, 49}, {R.id.lyBabyInfo, BabyInfoActivity.class, 50},
                {R.id.lyNotes, NotesActivity.class, 0}};
        Intent weight = null;
        for (Object[] r : rows) {
            a.findViewById((Integer) r[0]).performClick();
            ShadowActivity.IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
            // Keeps the first started intent, the weight editor's, so its result can be fed back
            // after the loop.
            weight = weight == null ? s.intent : weight;
            assertEquals(((Class<?>) r[1]).getName(), s.intent.getComponent().getClassName());
            assertEquals(r[2], s.requestCode);
            assertEquals(day(4), s.intent.getLongExtra("clicked_day", 0));
        }
        a.findViewById(R.id.lyWeekInfo).performClick();
        Intent week = shadowOf(a).getNextStartedActivity();
        assertEquals(WeekInfoActivity.class.getName(), week.getComponent().getClassName());
        // No pregnancy period is set, so the week passed to the info screen is -1.
        assertEquals(-1, week.getIntExtra("clicked_week", 0));

        // An editor result finishes the day screen and hands the same day_action up to the
        // calendar.
        Intent data = new Intent().putExtra("day_action", 16);
        shadowOf(a).receiveResult(weight, Activity.RESULT_OK, data);
        assertTrue(a.isFinishing());
        assertEquals(16, shadowOf(a).getResultIntent().getIntExtra("day_action", 0));
    }

    @Test
    public void dateSpinnerJumpsWithinAWeek() {
        CalendarDayActivity a = dayScreen(day(10));
        // Tapping the date opens a spinner of 15 days, seven on each side of the shown day, which
        // sits at position 7.
        a.findViewById(R.id.tvDayOfCalendar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, a.daysSpinner.getCount());
        assertEquals(7, a.daysSpinner.getSelectedItemPosition());
        // Position 9 is two places after the shown day: day 10 plus 9 minus 7 gives day 12.
        a.daysSpinner.setSelection(9, false);
        ShadowLooper.idleMainLooper();
        assertEquals(AppHelper.dateToInt(day(12)), AppHelper.dateToInt(a.selectedDay.getTimeInMillis()));
    }

    @Test
    public void removeAllButtonDeletesTheDayAndReturnsAction19() {
        long d = day(9);
        saveDay(d, 55, true, true, 1);
        fillTables(d);
        CalendarDayActivity a = dayScreen(d);
        // Remove all deletes this user's rows and clears the day, then finishes with day_action 19
        // and the same clicked_day so the calendar can blank that cell.
        a.findViewById(R.id.btnRemoveAll).performClick();
        clickYes(true);
        assertEquals(0, rows("TBL_EPT_MOODS", d, 1));
        assertEquals(0, rows("TBL_EPT_SYMPTOM", d, 1));
        assertEquals(0.0, DatabaseHolder.getCalendarDb(ctx).getDay(d).weight, 0);
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(19, r.getIntExtra("day_action", 0));
        assertEquals(d, r.getLongExtra("clicked_day", 0));
    }

    // ---- WeekInfoActivity ----

    @Test
    public void weekInfoShowsAWeekAndMovesByButtonsSwipeAndSpinner() {
        // clicked_week 12 gives the title Week 12, entry 11 of the weeks info array and the
        // week_12 picture, so the text index is the week minus one.
        WeekInfoActivity a = Robolectric.buildActivity(WeekInfoActivity.class,
                new Intent(ctx, WeekInfoActivity.class).putExtra("clicked_week", 12)).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tvWhichWeek);
        assertEquals("Week 12", title.getText().toString());
        assertEquals(ctx.getResources().getStringArray(R.array.pregrancy_weeks_info)[11],
                ((TextView) a.findViewById(R.id.tvPregnancy)).getText().toString());
        assertEquals(R.drawable.week_12, res(a.findViewById(R.id.ivPregnancy)));
        a.findViewById(R.id.ivNextDay).performClick();
        assertEquals("Week 13", title.getText().toString());
        a.findViewById(R.id.ivPrevDay).performClick();
        a.findViewById(R.id.ivPrevDay).performClick();
        assertEquals("Week 11", title.getText().toString());
        // A leftward fling over the picture moves one week forward, and the same fling lower down
        // does too.
        swipe(a.infoContainer, 200, 100, 10);
        assertEquals("Week 12", title.getText().toString());
        // Over the text, below the picture.
        swipe(a.infoContainer, 200, 100, a.findViewById(R.id.ivPregnancy).getBottom() + 10);
        assertEquals("Week 13", title.getText().toString());
        a.findViewById(R.id.ivPrevDay).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the title opens the week spinner at position week minus one, 11 for week 12, and
        // picking position 19 shows week 20.
        title.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(11, a.weekSpinner.getSelectedItemPosition());
        a.weekSpinner.setSelection(19);
        ShadowLooper.idleMainLooper();
        assertEquals("Week 20", title.getText().toString());
        a.showWeek(30);
        assertEquals("Week 42", title.getText().toString());
        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
    }

    // ---- PregnancyPeriodActivity ----

    private PregnancyPeriodActivity period() {
        return Robolectric.buildActivity(PregnancyPeriodActivity.class).setup().get();
    }

    /**
     * Reads the picker's year, month and day into a Calendar and converts it with dateToInt, so
     * the tests compare integer dates.
     */
    private static int picked(PregnancyPeriodActivity a) {
        DatePicker p = a.datePicker;
        Calendar c = Calendar.getInstance();
        c.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
        return AppHelper.dateToInt(c.getTimeInMillis());
    }

    @Test
    public void periodLoadsSettingsAndTypeAndPlus2ShiftTheDate() {
        // Type 1 marks the stored date as the due date, and plus2 1 checks the two-weeks box.
        prefs.edit().putInt("pregnancy_days", 287).putInt("pregnancy_period", 20260105).putInt("pregnancy_type", 1)
                .putInt("pregnancy_plus2", 1).commit();
        PregnancyPeriodActivity a = period();
        assertEquals(287, ((NPInteger) a.findViewById(R.id.npDays)).getValue());
        assertEquals(20260105, picked(a));
        assertTrue(((RadioButton) a.findViewById(R.id.rbPregnancyDue)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cbPregnancyPlus2)).isChecked());

        // Switching to first day moves the date back by the 287-day length: 20260105 minus 287
        // days is 20250324. Switching back to due restores it.
        a.findViewById(R.id.rbPregnancyFirst).performClick();
        assertEquals(20250324, picked(a));
        a.findViewById(R.id.rbPregnancyDue).performClick();
        assertEquals(20260105, picked(a));
        // Unchecking plus2 moves the date 14 days earlier, to 20251222, and checking it again adds
        // the 14 days back.
        a.findViewById(R.id.cbPregnancyPlus2).performClick();
        assertEquals(20251222, picked(a));
        a.findViewById(R.id.cbPregnancyPlus2).performClick();
        assertEquals(20260105, picked(a));
    }

    @Test
    public void periodSaveWritesPrefsAndTheCalendarShowsTheDueDay() {
        // The calendar is built before the settings change, so the resume below must pick up the
        // new period.
        ActivityController<CalendarActivity> cal = Robolectric.buildActivity(CalendarActivity.class).setup();
        PregnancyPeriodActivity a = period();
        assertTrue(((RadioButton) a.findViewById(R.id.rbPregnancyFirst)).isChecked());
        a.findViewById(R.id.rbPregnancyDue).performClick();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(day(17));
        a.datePicker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), 17);
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Saving stores the default length of 280 days, the picked due date, type 1 and -1 for the
        // unchecked plus2 box.
        assertEquals(280, prefs.getInt("pregnancy_days", 0));
        assertEquals(AppHelper.dateToInt(day(17)), prefs.getInt("pregnancy_period", 0));
        assertEquals(1, prefs.getInt("pregnancy_type", 0));
        assertEquals(-1, prefs.getInt("pregnancy_plus2", 0));

        // Resume consumes recalculate_pregnancy and redraws. 280 days are 40 weeks, so the due day
        // shows (40) and the grey mark.
        cal.pause().resume();
        assertFalse(prefs.contains("recalculate_pregnancy"));
        TableLayout c = cell(cal.get(), day(17));
        assertEquals("(40)", ((TextView) at(c, 0, 1)).getText().toString());
        assertEquals(android.graphics.Color.GRAY, ((ColorDrawable) c.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void periodCancelLeavesTheSettings() {
        prefs.edit().putInt("pregnancy_period", 20260105).commit();
        PregnancyPeriodActivity a = period();
        // Cancel writes nothing, so the stored period stays and no type is ever stored.
        a.findViewById(R.id.rbPregnancyDue).performClick();
        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(20260105, prefs.getInt("pregnancy_period", 0));
        assertFalse(prefs.contains("pregnancy_type"));
    }
}
