/*
 * Robolectric tests for a day's moods and the user's custom moods, run against real databases set
 * up in `setUp`. Each test seeds rows through `DatabaseHolder` (`addMood`, `setDayFlag`), starts a
 * screen with a `clicked_day` intent, and drives it by clicks. It then checks three things
 * together: what the screen shows or starts, the rows left in the mood, calendar-day and
 * custom-mood tables, and the result intent or `had_mood_icon` pref handed back. The custom-mood
 * table is seeded from the `mood_faces` array, so a mood's `moodPos` indexes that list and custom
 * moods added later extend it.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.model.TimeOfDay;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Moods of a day (list, new, edit, remove, day-screen delete) and custom moods.
 */
@RunWith(RobolectricTestRunner.class)
public class MoodsTest {

    /**
     * Application context shared by the helpers for database and prefs access.
     */
    private Context ctx;
    /**
     * Midnight millis of the fixed test date, passed to every day screen as `clicked_day` and used
     * as the database key.
     */
    private long day;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Gives every test initialized databases and a saved user with id 1.
        DatabaseHolder.initAll(ctx);
        PrefsUtils.saveUser(ctx, 1, "Me", "prefs_1");
        // Seeds one custom mood per `mood_faces` entry for user 1; tests later expect 38 rows, so
        // the first mood added by a test gets id 39.
        DatabaseHolder.getCustomMoodDb(ctx).insertAll(ctx.getResources().getStringArray(R.array.mood_faces), 1);
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 10);
        // Clears the time fields so `day` matches the value screens store and look up for that
        // date.
        AppHelper.truncateTime(c);
        day = c.getTimeInMillis();
    }

    private Mood addMood(int moodPos, TimeOfDay time, String start, String end) {
        Mood m = new Mood();
        m.date = AppHelper.dateToInt(day);
        m.userId = 1;
        // The id is fetched just before inserting, so successive calls on the same day get
        // successive ids; the first mood of an empty day gets 1.
        m.moodId = DatabaseHolder.getMoodDb(ctx).getNextMoodId(day);
        m.moodPos = moodPos;
        m.timeType = time;
        m.startTime = start;
        m.endTime = end;
        DatabaseHolder.getMoodDb(ctx).insertMood(m);
        return m;
    }

    /**
     * Inserts, rather than updates, the calendar record of `day` with the given `hasMood` flag;
     * each test calls it at most once.
     */
    private void setDayFlag(boolean hasMood) {
        DayRecord r = new DayRecord();
        r.date = AppHelper.dateToInt(day);
        r.userId = 1;
        r.hasMood = hasMood;
        DatabaseHolder.getCalendarDb(ctx).insertDay(r);
    }

    private Intent dayIntent(Class<?> cls) {
        // Every day screen reads the date from the `clicked_day` extra.
        return new Intent(ctx, cls).putExtra("clicked_day", day);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds the row view straight from the adapter with no recycled view, so clicks and checks do
     * not depend on the list having been laid out.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private ListView menuOf(AlertDialog dialog) {
        return (ListView) dialog.findViewById(R.id.lvOptions);
    }

    /**
     * Returns -1 when the key was never written, so an unset pref is told apart from a stored 0.
     */
    private int prefInt(String key) {
        return ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).getInt(key, -1);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so asserts see its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moodsListShowsFaceNameAndTime() {
        // Two moods are seeded: face 5 with a start and end time, and face 7 at noon.
        addMood(5, TimeOfDay.SPECIFIC_TIME, "08:00", "09:30");
        addMood(7, TimeOfDay.NOON, null, null);
        MoodsActivity a = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        ListView list = (ListView) a.findViewById(R.id.lvMoods);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Happy", ((TextView) first.findViewById(R.id.tvMood)).getText().toString());
        // A specific-time mood shows its range as start, a spaced dash, then end.
        assertEquals("08:00 - 09:30", ((TextView) first.findViewById(R.id.tvMoodTime)).getText().toString());
        assertEquals(R.drawable.custom_happy,
                shadowOf(((ImageView) first.findViewById(R.id.ivMood)).getDrawable()).getCreatedFromResId());
        View second = row(list, 1);
        assertEquals("Sad", ((TextView) second.findViewById(R.id.tvMood)).getText().toString());
        assertEquals("Noon", ((TextView) second.findViewById(R.id.tvMoodTime)).getText().toString());
    }

    @Test
    public void newOpensNewMoodActivityOnceADay() {
        MoodsActivity a = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        click(a, R.id.btnNewMood);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NewMoodActivity.class.getName(), next.intent.getComponent().getClassName());
        // The new-mood screen is started for a result with request code 37 and carries the same
        // day.
        assertEquals(37, next.requestCode);
        assertEquals(day, next.intent.getLongExtra("clicked_day", 0));

        // lite limit: with a mood on the day the button shows buy_pro instead
        addMood(0, TimeOfDay.ALLDAY, null, null);
        MoodsActivity b = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        click(b, R.id.btnNewMood);
        assertNull(shadowOf(b).getNextStartedActivityForResult());
        assertEquals(a.getString(R.string.buy_pro),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString());
    }

    @Test
    public void newMoodSaveAndEditSetDayFlag() {
        NewMoodActivity a = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class));
        ListView list = (ListView) a.findViewById(R.id.lvMood);
        // One list row per seeded custom mood (38); clicking row 11 makes 11 the stored `moodPos`.
        assertEquals(38, list.getAdapter().getCount());
        list.performItemClick(row(list, 11), 11, 11);
        ((IcsSpinner) a.findViewById(R.id.sMoodTime)).setSelection(TimeOfDay.NIGHT.getCode());
        click(a, R.id.btnSave);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(day, shadowOf(a).getResultIntent().getLongExtra("clicked_day", 0));
        // Saving returns `RESULT_OK` with the day and `day_action` 38, and writes 1 to the
        // `had_mood_icon` pref.
        assertEquals(38, shadowOf(a).getResultIntent().getIntExtra("day_action", 0));
        assertEquals(1, prefInt("had_mood_icon"));
        List moods = DatabaseHolder.getMoodDb(ctx).getMoods(day);
        assertEquals(1, moods.size());
        Mood saved = (Mood) moods.get(0);
        assertEquals(1, saved.moodId);
        assertEquals(11, saved.moodPos);
        assertEquals(TimeOfDay.NIGHT, saved.timeType);
        assertTrue(DatabaseHolder.getCalendarDb(ctx).getDay(day).hasMood);

        // a second new mood on a day that has a record gets the next id of that date
        DayRecord r = DatabaseHolder.getCalendarDb(ctx).getDay(day);
        r.hasMood = false;
        DatabaseHolder.getCalendarDb(ctx).updateDay(r);
        NewMoodActivity second = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class));
        ListView secondList = (ListView) second.findViewById(R.id.lvMood);
        secondList.performItemClick(row(secondList, 5), 5, 5);
        click(second, R.id.btnSave);
        assertEquals(2, DatabaseHolder.getMoodDb(ctx).getMoods(day).size());
        assertNotNull(DatabaseHolder.getMoodDb(ctx).getMood(day, 2));
        assertTrue(DatabaseHolder.getCalendarDb(ctx).getDay(day).hasMood);

        // edit: prefilled with the stored mood, saved in place
        NewMoodActivity e = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class).putExtra("mood_id", 1));
        assertEquals(11, e.moodValue);
        IcsSpinner time = (IcsSpinner) e.findViewById(R.id.sMoodTime);
        assertEquals(TimeOfDay.NIGHT.getCode(), time.getSelectedItemPosition());
        ListView editList = (ListView) e.findViewById(R.id.lvMood);
        editList.performItemClick(row(editList, 2), 2, 2);
        time.setSelection(TimeOfDay.SPECIFIC_TIME.getCode());
        ((EditText) e.findViewById(R.id.etStartTime)).setText("10:00");
        ((EditText) e.findViewById(R.id.etEndTime)).setText("11:15");
        click(e, R.id.btnSave);
        // Editing keeps the count at 2, so the mood is updated in place rather than added.
        assertEquals(2, DatabaseHolder.getMoodDb(ctx).getMoods(day).size());
        Mood edited = DatabaseHolder.getMoodDb(ctx).getMood(day, 1);
        assertEquals(2, edited.moodPos);
        assertEquals(TimeOfDay.SPECIFIC_TIME, edited.timeType);
        assertEquals("10:00", edited.startTime);
        assertEquals("11:15", edited.endTime);
    }

    @Test
    public void specificTimeNeedsBothTimes() {
        NewMoodActivity a = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class));
        IcsSpinner time = (IcsSpinner) a.findViewById(R.id.sMoodTime);
        time.setSelection(TimeOfDay.SPECIFIC_TIME.getCode());
        // Idling lets pending work from the selection run before the time row's visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyMoodTime).getVisibility());
        String error = a.getString(R.string.times_must_be_fill);
        // Validation runs start before end: first the start field gets the error, then, once it is
        // filled, the end field does.
        click(a, R.id.btnSave);
        assertEquals(error, ((EditText) a.findViewById(R.id.etStartTime)).getError().toString());
        ((EditText) a.findViewById(R.id.etStartTime)).setText("08:00");
        click(a, R.id.btnSave);
        assertEquals(error, ((EditText) a.findViewById(R.id.etEndTime)).getError().toString());
        assertFalse(a.isFinishing());
        // A refused save stores nothing and leaves the screen open.
        assertEquals(0, DatabaseHolder.getMoodDb(ctx).getMoods(day).size());
        // Cancel leaves without saving
        click(a, R.id.btnCancel);
        assertTrue(a.isFinishing());
        // Cancel finishes without setting any result intent.
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void specificTimePickersFillStartAndEnd() {
        NewMoodActivity a = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class));
        ((IcsSpinner) a.findViewById(R.id.sMoodTime)).setSelection(TimeOfDay.SPECIFIC_TIME.getCode());
        ShadowLooper.idleMainLooper();
        click(a, R.id.btnChangeStartTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picker values are zero-padded on both parts, so 7 and 5 become "07:05".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", ((EditText) a.findViewById(R.id.etStartTime)).getText().toString());

        // the end picker opens on the time already typed
        ((EditText) a.findViewById(R.id.etEndTime)).setText("21:40");
        click(a, R.id.btnChangeEndTime);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(21, shadowOf(picker).getHourOfDay());
        assertEquals(40, shadowOf(picker).getMinute());
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("18:30", ((EditText) a.findViewById(R.id.etEndTime)).getText().toString());
        click(a, R.id.btnSave);
        // The picked times, not the typed ones, are what get saved for mood id 1.
        Mood saved = DatabaseHolder.getMoodDb(ctx).getMood(day, 1);
        assertEquals("07:05", saved.startTime);
        assertEquals("18:30", saved.endTime);
    }

    @Test
    public void longPressEditsOrRemovesMood() {
        setDayFlag(true);
        Mood m = addMood(3, TimeOfDay.ALLDAY, null, null);
        MoodsActivity a = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        ListView list = (ListView) a.findViewById(R.id.lvMoods);

        // The long-click listener is called directly, which opens the options dialog with edit at
        // row 0 and remove at row 1.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ListView menu = menuOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.performItemClick(row(menu, 0), 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NewMoodActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(37, edit.requestCode);
        // Edit reuses request code 37 and passes the mood's id and day.
        assertEquals(m.moodId, edit.intent.getIntExtra("mood_id", -1));
        assertEquals(day, edit.intent.getLongExtra("clicked_day", 0));

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        menu = menuOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.performItemClick(row(menu, 1), 1, 1);
        // Remove deletes the only mood, empties the list, clears the day's `hasMood` flag and
        // writes 0 to the `had_mood_icon` pref.
        assertEquals(0, DatabaseHolder.getMoodDb(ctx).getMoods(day).size());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(DatabaseHolder.getCalendarDb(ctx).getDay(day).hasMood);
        assertEquals(0, prefInt("had_mood_icon"));
    }

    @Test
    public void cancelAndBackReturnMoodCount() {
        addMood(0, TimeOfDay.ALLDAY, null, null);
        // nothing changed (pref unset): no result
        MoodsActivity a = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        click(a, R.id.btnCancel);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());

        // `commit()` writes synchronously, so screen `b` reads the value when built.
        ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).edit().putInt("had_mood_icon", 1).commit();
        MoodsActivity b = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        click(b, R.id.btnCancel);
        Intent result = shadowOf(b).getResultIntent();
        // Once the pref is set, cancel returns `day_action` 38, the pref value and the day.
        assertEquals(38, result.getIntExtra("day_action", -1));
        assertEquals(1, result.getIntExtra("had_mood_icon", -1));
        assertEquals(day, result.getLongExtra("clicked_day", 0));

        MoodsActivity c = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        // Back behaves like cancel and reports `RESULT_OK`.
        c.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(c.isFinishing());
        result = shadowOf(c).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(38, result.getIntExtra("day_action", -1));
        assertEquals(1, result.getIntExtra("had_mood_icon", -1));
    }

    @Test
    public void dayScreenLongPressDeletesDayMoods() {
        setDayFlag(true);
        addMood(0, TimeOfDay.ALLDAY, null, null);
        addMood(1, TimeOfDay.NOON, null, null);
        CalendarDayActivity a = start(CalendarDayActivity.class, dayIntent(CalendarDayActivity.class));
        LinearLayout moodsRow = (LinearLayout) a.findViewById(R.id.lyMoods);
        // Long-pressing the moods row of the day screen asks for confirmation; Yes deletes every
        // mood of the day.
        moodsRow.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals(0, DatabaseHolder.getMoodDb(ctx).getMoods(day).size());
        assertFalse(DatabaseHolder.getCalendarDb(ctx).getDay(day).hasMood);
        Intent result = shadowOf(a).getResultIntent();
        // The day screen returns `day_action` 38 with `had_mood_icon` 0 and finishes itself.
        assertEquals(38, result.getIntExtra("day_action", -1));
        assertEquals(0, result.getIntExtra("had_mood_icon", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void customMoodsListNewEditAndChooseInNewMood() {
        CustomMoodActivity list = start(CustomMoodActivity.class, new Intent(ctx, CustomMoodActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.lvCustomMood);
        assertEquals(38, lv.getAdapter().getCount());
        // Rows expose their name through a `CustomMoodViewHolder` tag; row 0 reads "Afraid".
        assertEquals("Afraid", ((CustomMoodViewHolder) row(lv, 0).getTag()).nameView.getText().toString());

        click(list, R.id.btnNewMood);
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CustomMoodNewActivity.class.getName(), next.intent.getComponent().getClassName());
        // The custom-mood editor is started for a result with request code 28.
        assertEquals(28, next.requestCode);

        // new: a blank name is refused, then saved with the next id and the chosen icon
        CustomMoodNewActivity n = start(CustomMoodNewActivity.class, next.intent);
        click(n, R.id.btnSave);
        // An empty name is refused with the `required` error, and the editor stays open.
        assertEquals(n.getString(R.string.required), n.moodName.getError().toString());
        assertFalse(n.isFinishing());
        n.moodName.setText("Hungry");
        ((Spinner) n.findViewById(R.id.sMoodIcons)).setSelection(20);
        click(n, R.id.btnSave);
        assertTrue(n.isFinishing());
        assertNotNull(shadowOf(n).getResultIntent());
        // The new mood is stored under id 39, one past the 38 seeded, with spinner position 20 as
        // its icon.
        CustomMood added = DatabaseHolder.getCustomMoodDb(ctx).findMood(39);
        assertEquals("Hungry", added.name);
        assertEquals(20, added.icon);

        // the list reloads on return
        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        assertEquals(39, lv.getAdapter().getCount());

        // long-press -> edit opens the editor with the mood id, which prefills and updates it
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 38), 38, 38);
        ListView menu = menuOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.performItemClick(row(menu, 0), 0, 0);
        ShadowActivity.IntentForResult editIntent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(28, editIntent.requestCode);
        assertEquals(39, editIntent.intent.getIntExtra("mood_id", -1));
        CustomMoodNewActivity e = start(CustomMoodNewActivity.class, editIntent.intent);
        assertEquals("Hungry", e.moodName.getText().toString());
        // The editor preloads the stored name and icon position.
        assertEquals(20, e.iconSpinner.getSelectedItemPosition());
        e.moodName.setText("Starving");
        click(e, R.id.btnSave);
        assertEquals("Starving", DatabaseHolder.getCustomMoodDb(ctx).findMood(39).name);
        // Saving the edit renames mood 39 without adding a row.
        assertEquals(39, DatabaseHolder.getCustomMoodDb(ctx).findAll().size());

        // the new mood can be chosen for a day
        NewMoodActivity pick = start(NewMoodActivity.class, dayIntent(NewMoodActivity.class));
        ListView moods = (ListView) pick.findViewById(R.id.lvMood);
        // The new-mood list grows with the custom moods, so the added mood is choosable at
        // position 38.
        assertEquals(39, moods.getAdapter().getCount());
        moods.performItemClick(row(moods, 38), 38, 38);
        click(pick, R.id.btnSave);
        assertEquals(38, ((Mood) DatabaseHolder.getMoodDb(ctx).getMoods(day).get(0)).moodPos);
        MoodsActivity shown = start(MoodsActivity.class, dayIntent(MoodsActivity.class));
        View r = row((ListView) shown.findViewById(R.id.lvMoods), 0);
        // The day's mood list shows the edited name, so names are read from the custom-mood table
        // at display time.
        assertEquals("Starving", ((TextView) r.findViewById(R.id.tvMood)).getText().toString());
    }

    @Test
    public void customMoodCloseAndCancelStoreNothing() {
        CustomMoodActivity list = start(CustomMoodActivity.class, new Intent(ctx, CustomMoodActivity.class));
        click(list, R.id.btnCancel);
        assertTrue(list.isFinishing());
        // Closing the list without changes returns no result.
        assertNull(shadowOf(list).getResultIntent());

        CustomMoodNewActivity e = start(CustomMoodNewActivity.class,
                new Intent(ctx, CustomMoodNewActivity.class).putExtra("mood_id", 1));
        e.moodName.setText("Not kept");
        click(e, R.id.btnCancel);
        assertTrue(e.isFinishing());
        // Cancelling the editor returns no result and leaves mood 1's name and the row count of 38
        // unchanged.
        assertNull(shadowOf(e).getResultIntent());
        assertEquals("Afraid", DatabaseHolder.getCustomMoodDb(ctx).findMood(1).name);
        assertEquals(38, DatabaseHolder.getCustomMoodDb(ctx).findAll().size());
    }
}
