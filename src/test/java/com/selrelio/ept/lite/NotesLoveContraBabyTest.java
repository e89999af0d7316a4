/*
 * Drives the notes, love, contraction/fetal-movement and baby-info screens under Robolectric, and
 * checks what each one shows and what it writes back: database rows, the day's flags, shared
 * preferences and the result bundle it finishes with. Each test seeds rows through the helpers and
 * starts an activity with the fixed day in the "clicked_day" extra. It then clicks views and idles
 * the main looper so that posted work runs before the assertions. Robolectric does not launch an
 * activity started for a result, so when a list opens its editor, the test checks the request code
 * and builds the editor by hand from the captured intent.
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
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Note;
import com.selrelio.ept.lite.model.ObservationType;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Notes, love, contractions / fetal movements, baby info and the day screen's deleters. */
@RunWith(RobolectricTestRunner.class)
public class NotesLoveContraBabyTest {

    /**
     * Application context used by every helper for database and shared-preference access, so the
     * data outlives any single activity in a test.
     */
    private Context ctx;
    /**
     * The test day in milliseconds. Every seeded row, intent extra and lookup keys on it, and one
     * baby-info test moves it forward to reach a day with no record.
     */
    private long day;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The databases must be initialised before any helper calls a DatabaseHolder getter.
        DatabaseHolder.initAll(ctx);
        // Saves user 1, the userId that every seeded row uses, so the screens find those rows as
        // this user's data.
        PrefsUtils.saveUser(ctx, 1, "Mother", "prefs_1");
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.MARCH, 10);
        // Normalises cal before day is read, so the value sent in "clicked_day" and echoed back by
        // the screens can be compared exactly.
        AppHelper.truncateTime(cal);
        day = cal.getTimeInMillis();
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so views are
        // inflated and listeners bound before the test clicks anything.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent dayIntent(Class<?> cls) {
        // Every screen in this file reads the day from the "clicked_day" extra.
        return new Intent(ctx, cls).putExtra("clicked_day", day);
    }

    /**
     * Inserts a note for user 1 on the day with the fixed creation time "09:15", which the list
     * test expects as the row time. Its id comes from getNextNoteId, so on an empty day the first
     * note gets id 1, the value the edit test expects in "note_id".
     */
    private void addNote(String text) {
        Note note = new Note();
        note.date = AppHelper.dateToInt(day);
        note.userId = 1;
        note.noteId = DatabaseHolder.getNoteDb(ctx).getNextNoteId(day);
        note.note = text;
        note.creationTime = "09:15";
        DatabaseHolder.getNoteDb(ctx).insertNote(note);
    }

    /**
     * Inserts a contraction or fetal movement with the given start and end texts. Its id comes
     * from nextContractionId, so the first entry of the day is 1, as the edit test expects in
     * "contra_or_fm_id".
     */
    private void addMove(ObservationType type, String start, String end) {
        ContraFetalMove move = new ContraFetalMove();
        move.date = AppHelper.dateToInt(day);
        move.userId = 1;
        move.contractionId = DatabaseHolder.getContraFetalMoveDb(ctx).nextContractionId(day);
        move.type = type;
        move.startTime = start;
        move.endTime = end;
        DatabaseHolder.getContraFetalMoveDb(ctx).insert(move);
    }

    /**
     * Inserts an empty day record and returns it. Tests set fields on it and call updateDay, while
     * dayRecord() re-reads from the database, so assertions see what was stored rather than this
     * object.
     */
    private DayRecord addDay() {
        DayRecord record = new DayRecord();
        record.userId = 1;
        record.date = AppHelper.dateToInt(day);
        DatabaseHolder.getCalendarDb(ctx).insertDay(record);
        return record;
    }

    private DayRecord dayRecord() {
        return DatabaseHolder.getCalendarDb(ctx).getDay(day);
    }

    /**
     * Returns -1 when the key is absent, so an assertion of 0 or 1 proves that a screen wrote the
     * value.
     */
    private int prefInt(String key) {
        return ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).getInt(key, -1);
    }

    private void putPref(String key, int value) {
        // commit() writes synchronously, so the value is in place before the next activity is
        // started.
        ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted, such as a dialog or a finish, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the app's custom toast layout (tvToastMessage) and returns null when
        // no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    /**
     * Asserts that the activity finished with the given code and returns the result extras. It
     * dereferences the result intent, so call it only where a result is expected.
     */
    private static Bundle result(Activity a, int code) {
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(code, sa.getResultCode());
        return sa.getResultIntent().getExtras();
    }

    /** Long-presses row {@code position} of the list and picks context-menu option {@code option}. */
    private static void menu(ListView list, int position, int option) {
        // Calls the long-click listener directly, passing the list itself as the row view. The
        // idle lets the options dialog show before it is looked up.
        list.getOnItemLongClickListener().onItemLongClick(list, list, position, position);
        ShadowLooper.idleMainLooper();
        // The item position in lvOptions picks the action. In these tests 0 opens the editor and 1
        // removes the row.
        ListView options = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvOptions);
        options.performItemClick(options, option, option);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks yes (or no) on the latest my_alert_dialog. */
    private static void answer(boolean yes) {
        // Acts on the latest alert dialog, so the confirmation must have been opened just before
        // this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent startedFor(Activity a, int requestCode) {
        // Pops the next started-for-result intent, so each call consumes one start. It also
        // asserts the request code the screen used.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    // ---- notes ----

    @Test
    public void notesListShowsDayNotesWithTimes() {
        addNote("Felt fine");
        NotesActivity a = start(NotesActivity.class, dayIntent(NotesActivity.class));
        ListView list = (ListView) a.findViewById(R.id.lvNotes);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter holds NoteRow items: subject carries the note text and dates carries the
        // creation time set by addNote.
        NoteRow row = (NoteRow) list.getAdapter().getItem(0);
        assertEquals("Felt fine", row.subject);
        assertEquals("09:15", row.dates);
    }

    @Test
    public void newNoteIsSavedAndFlagsTheDay() {
        NotesActivity list = start(NotesActivity.class, dayIntent(NotesActivity.class));
        click(list, R.id.btnNewNote);
        // The list opens the editor with request code 39 and passes the day along in the intent.
        Intent intent = startedFor(list, 39);
        assertEquals(day, intent.getLongExtra("clicked_day", 0));

        // The editor is built from the captured intent because Robolectric never starts it on its
        // own.
        NewNoteActivity a = start(NewNoteActivity.class, intent);
        ((EditText) a.findViewById(R.id.etNote)).setText("First kick");
        click(a, R.id.btnSave);

        assertEquals(day, result(a, Activity.RESULT_OK).getLong("clicked_day"));
        List notes = DatabaseHolder.getNoteDb(ctx).getNotes(day);
        assertEquals(1, notes.size());
        Note note = (Note) notes.get(0);
        assertEquals("First kick", note.note);
        assertNotNull(note.creationTime);
        // Saving a note also sets hasNote on the day record and writes 1 to the had_note_icon
        // preference.
        assertTrue(dayRecord().hasNote);
        assertEquals(1, prefInt("had_note_icon"));
    }

    @Test
    public void blankNoteShowsRequiredAndCancelSavesNothing() {
        NewNoteActivity a = start(NewNoteActivity.class, dayIntent(NewNoteActivity.class));
        // Saving an empty note keeps the screen open and puts the required error on the input
        // field.
        click(a, R.id.btnSave);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.required), ((EditText) a.findViewById(R.id.etNote)).getError().toString());

        ((EditText) a.findViewById(R.id.etNote)).setText("Not kept");
        // Cancel discards the typed text: the screen finishes with no result intent and stores no
        // note.
        click(a, R.id.btnCancel);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
        assertEquals(0, DatabaseHolder.getNoteDb(ctx).getNotes(day).size());
    }

    @Test
    public void secondNoteOfTheDayShowsBuyPro() {
        // With one note already stored, the new-note button starts nothing and shows only the
        // buy_pro toast.
        addNote("One");
        NotesActivity a = start(NotesActivity.class, dayIntent(NotesActivity.class));
        click(a, R.id.btnNewNote);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.buy_pro), lastToast());
    }

    @Test
    public void editNoteFromMenuUpdatesTextAndUpdateTime() {
        addNote("Old text");
        NotesActivity list = start(NotesActivity.class, dayIntent(NotesActivity.class));
        // Option 0 of the row menu opens the editor with request code 39 and "note_id" 1.
        menu((ListView) list.findViewById(R.id.lvNotes), 0, 0);
        Intent intent = startedFor(list, 39);
        assertEquals(1, intent.getIntExtra("note_id", -1));

        NewNoteActivity a = start(NewNoteActivity.class, intent);
        EditText input = (EditText) a.findViewById(R.id.etNote);
        assertEquals("Old text", input.getText().toString());
        input.setText("New text");
        click(a, R.id.btnSave);

        // The edit updates the same note in place: the text changes, creationTime keeps "09:15",
        // updateTime is set and the day still has one note.
        Note note = DatabaseHolder.getNoteDb(ctx).getNote(day, 1);
        assertEquals("New text", note.note);
        assertEquals("09:15", note.creationTime);
        assertNotNull(note.updateTime);
        assertEquals(1, DatabaseHolder.getNoteDb(ctx).getNotes(day).size());
    }

    @Test
    public void removeNoteFromMenuClearsDayFlagAndDoneReturnsCount() {
        addNote("Gone soon");
        // The day is flagged first so that the removal can be seen clearing hasNote.
        DayRecord record = addDay();
        record.hasNote = true;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);

        NotesActivity a = start(NotesActivity.class, dayIntent(NotesActivity.class));
        // Option 1 removes the note at once, with no confirmation: no answer() call follows. The
        // list, the day flag and had_note_icon are all updated.
        menu((ListView) a.findViewById(R.id.lvNotes), 0, 1);

        assertEquals(0, DatabaseHolder.getNoteDb(ctx).getNotes(day).size());
        assertFalse(dayRecord().hasNote);
        assertEquals(0, prefInt("had_note_icon"));
        assertEquals(0, ((ListView) a.findViewById(R.id.lvNotes)).getAdapter().getCount());

        // After a change, done finishes with RESULT_OK carrying day_action 0, the day and
        // had_note_icon 0.
        click(a, R.id.btnCancel);
        Bundle b = result(a, Activity.RESULT_OK);
        assertEquals(0, b.getInt("day_action", -1));
        assertEquals(day, b.getLong("clicked_day"));
        assertEquals(0, b.getInt("had_note_icon", -1));
    }

    @Test
    public void notesDoneAndBackReturnNoteCountOnlyAfterAChange() {
        addNote("Kept");
        NotesActivity a = start(NotesActivity.class, dayIntent(NotesActivity.class));
        // With no change, done finishes without a result intent.
        click(a, R.id.btnCancel);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());

        // Setting had_note_icon by hand is enough to make the next list return a result on back,
        // with the preference's value as had_note_icon.
        putPref("had_note_icon", 1);
        NotesActivity b = start(NotesActivity.class, dayIntent(NotesActivity.class));
        b.onBackPressed();
        Bundle extras = result(b, Activity.RESULT_OK);
        assertEquals(0, extras.getInt("day_action", -1));
        assertEquals(1, extras.getInt("had_note_icon", -1));
    }

    // ---- love ----

    @Test
    public void lovePickerShowsDayCountOrLastLove() {
        // A stored love count of 3 pre-fills the picker and shows the delete button.
        DayRecord record = addDay();
        record.love = 3;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);
        LoveActivity a = start(LoveActivity.class, dayIntent(LoveActivity.class));
        assertEquals(3, a.lovePicker.getValue());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());

        // With the day's love at 0, the picker falls back to the last_love preference, 5 here. It
        // hides delete and shows the last_value_set toast.
        record.love = 0;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);
        putPref("last_love", 5);
        LoveActivity b = start(LoveActivity.class, dayIntent(LoveActivity.class));
        assertEquals(5, b.lovePicker.getValue());
        assertEquals(View.GONE, b.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(b.getString(R.string.last_value_set), lastToast());
    }

    @Test
    public void loveSaveStoresCountAndLastLove() {
        LoveActivity a = start(LoveActivity.class, dayIntent(LoveActivity.class));
        a.lovePicker.setValue(4);
        click(a, R.id.btnSave);

        Bundle b = result(a, Activity.RESULT_OK);
        // Saving finishes with day_action 8 and the count in had_love_icon_int, and stores the
        // count both on the day and as last_love.
        assertEquals(8, b.getInt("day_action"));
        assertEquals(day, b.getLong("clicked_day"));
        assertEquals(4, b.getInt("had_love_icon_int"));
        assertEquals(4, dayRecord().love);
        assertEquals(4, prefInt("last_love"));
    }

    @Test
    public void lovePickerStepsFromTypedCountAndKeepsItInRange() {
        LoveActivity a = start(LoveActivity.class, dayIntent(LoveActivity.class));
        EditText count = (EditText) a.findViewById(R.id.etNumberPicker);
        // The typed text is the base for a step, so increment turns "3" into "4".
        count.setText("3");
        click(a, R.id.btnIncrement);
        assertEquals("4", count.getText().toString());
        // Emptying the field leaves the picker's value at the last valid count, 4.
        count.setText("");
        assertEquals(4, a.lovePicker.getValue());
        // A typed 50 is above the range and is saved as 10, the top of the range.
        count.setText("50");
        click(a, R.id.btnSave);
        assertEquals(10, dayRecord().love);
    }

    @Test
    public void loveDeleteAsksThenClearsAndCancelLeavesIt() {
        DayRecord record = addDay();
        record.love = 2;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);

        LoveActivity a = start(LoveActivity.class, dayIntent(LoveActivity.class));
        click(a, R.id.btnDelete);
        // Answering no leaves the screen open and the stored count at 2. The following yes
        // finishes with day_action 8, had_love_icon_int 0 and the day's love cleared.
        answer(false);
        assertFalse(a.isFinishing());
        assertEquals(2, dayRecord().love);

        click(a, R.id.btnDelete);
        answer(true);
        Bundle b = result(a, Activity.RESULT_OK);
        assertEquals(8, b.getInt("day_action"));
        assertEquals(0, b.getInt("had_love_icon_int", -1));
        assertEquals(0, dayRecord().love);

        LoveActivity c = start(LoveActivity.class, dayIntent(LoveActivity.class));
        // Cancel after moving the picker to 7 stores nothing and returns no result intent.
        c.lovePicker.setValue(7);
        click(c, R.id.btnCancel);
        assertTrue(c.isFinishing());
        assertNull(shadowOf(c).getResultIntent());
        assertEquals(0, dayRecord().love);
    }

    // ---- contractions / fetal movements ----

    @Test
    public void contractionsListShowsTypeAndTimes() {
        addMove(ObservationType.FETAL_MOVEMENT, "10:00", "10:05");
        ContraOrFetalMoveActivity a = start(ContraOrFetalMoveActivity.class, dayIntent(ContraOrFetalMoveActivity.class));
        ListView list = (ListView) a.findViewById(R.id.lvContractions);
        assertEquals(1, list.getAdapter().getCount());
        // Renders row 0 to read its texts: the type name from the fetal_movement string and the
        // times joined as "start - end".
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(a.getString(R.string.fetal_movement), ((TextView) row.findViewById(R.id.tvNote)).getText().toString());
        assertEquals("10:00 - 10:05", ((TextView) row.findViewById(R.id.tvDates)).getText().toString());
    }

    @Test
    public void newEntryWithTimerAndTypeIsSaved() {
        ContraOrFetalMoveActivity list = start(ContraOrFetalMoveActivity.class, dayIntent(ContraOrFetalMoveActivity.class));
        click(list, R.id.btnNew);
        // The list opens the editor with request code 46.
        NewContraOrFetalMoveActivity a = start(NewContraOrFetalMoveActivity.class, startedFor(list, 46));

        // Robolectric leaves the window's visibility at GONE, and a Chronometer ticks only in a
        // visible window, as on a device.
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The elapsed-time field is asserted to use the typeface family "DS-DIGIB.TTF".
        assertEquals("DS-DIGIB.TTF", shadowOf(((TextView) a.findViewById(R.id.tvPassTime)).getTypeface())
                .getFontDescription().getFamilyName());
        ((IcsSpinner) a.findViewById(R.id.sCfm)).setSelection(1);
        // The first start/stop click starts the timer and fills the start time as HH:mm.
        click(a, R.id.btnStartStop);
        String startText = ((EditText) a.findViewById(R.id.etStartTime)).getText().toString();
        assertTrue(startText, startText.matches("\\d\\d:\\d\\d"));
        // Advancing 65 seconds of looper time lets the chronometer tick. The last tick may fall
        // just before or after 65 s, so either 01:04 or 01:05 passes.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        String passed = ((TextView) a.findViewById(R.id.tvPassTime)).getText().toString();
        assertTrue(passed, passed.matches("01:0[45]"));
        // The second click stops the timer and fills the end time.
        click(a, R.id.btnStartStop);
        String endText = ((EditText) a.findViewById(R.id.etEndTime)).getText().toString();
        assertTrue(endText, endText.matches("\\d\\d:\\d\\d"));
        click(a, R.id.btnSave);

        assertEquals(day, result(a, Activity.RESULT_OK).getLong("clicked_day"));
        List moves = DatabaseHolder.getContraFetalMoveDb(ctx).findAllByDate(day);
        assertEquals(1, moves.size());
        ContraFetalMove move = (ContraFetalMove) moves.get(0);
        assertEquals(ObservationType.FETAL_MOVEMENT, move.type);
        assertEquals(startText, move.startTime);
        assertEquals(endText, move.endTime);
        // pastTime stores the elapsed text shown when the timer stopped.
        assertEquals(passed, move.pastTime);
        // Saving sets hasContractions on the day and writes 1 to had_contra_or_fm_icon.
        assertTrue(dayRecord().hasContractions);
        assertEquals(1, prefInt("had_contra_or_fm_icon"));
    }

    @Test
    public void changeStartAndEndTimeWithPickers() {
        NewContraOrFetalMoveActivity a = start(NewContraOrFetalMoveActivity.class, dayIntent(NewContraOrFetalMoveActivity.class));
        click(a, R.id.btnChangeStartTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(7, 5) followed by the positive button writes the zero-padded "07:05" into the
        // start field. The end picker works the same way, for example 18, 30 gives "18:30".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", ((EditText) a.findViewById(R.id.etStartTime)).getText().toString());

        click(a, R.id.btnChangeEndTime);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("18:30", ((EditText) a.findViewById(R.id.etEndTime)).getText().toString());
    }

    @Test
    public void secondEntryOfTheDayShowsBuyPro() {
        // With one entry already stored, the new button starts nothing and shows only the buy_pro
        // toast.
        addMove(ObservationType.CONTRACTION, "10:00", "10:01");
        ContraOrFetalMoveActivity a = start(ContraOrFetalMoveActivity.class, dayIntent(ContraOrFetalMoveActivity.class));
        click(a, R.id.btnNew);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.buy_pro), lastToast());
    }

    @Test
    public void editEntryPrefillsAndDeleteRemovesItAndClearsTheDay() {
        addMove(ObservationType.FETAL_MOVEMENT, "10:00", "10:05");
        DayRecord record = addDay();
        record.hasContractions = true;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);

        ContraOrFetalMoveActivity list = start(ContraOrFetalMoveActivity.class, dayIntent(ContraOrFetalMoveActivity.class));
        // Option 0 opens the editor with request code 46 and "contra_or_fm_id" 1.
        menu((ListView) list.findViewById(R.id.lvContractions), 0, 0);
        Intent intent = startedFor(list, 46);
        assertEquals(1, intent.getIntExtra("contra_or_fm_id", -1));

        NewContraOrFetalMoveActivity a = start(NewContraOrFetalMoveActivity.class, intent);
        assertEquals("10:00", ((EditText) a.findViewById(R.id.etStartTime)).getText().toString());
        // The stored FETAL_MOVEMENT shows as spinner position 1, and delete is visible when
        // editing an existing entry.
        assertEquals(1, ((IcsSpinner) a.findViewById(R.id.sCfm)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        // Delete in the editor removes the entry at once, without a dialog, and finishes with
        // RESULT_OK.
        click(a, R.id.btnDelete);
        // Captured before result() so that the same intent can be handed back to the list.
        Intent data = shadowOf(a).getResultIntent();
        assertNotNull(result(a, Activity.RESULT_OK));
        assertEquals(0, DatabaseHolder.getContraFetalMoveDb(ctx).findAllByDate(day).size());

        // The day flag and the preference change only once the list receives the editor's result:
        // hasContractions becomes false and had_contra_or_fm_icon becomes 0.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, data);
        assertFalse(dayRecord().hasContractions);
        assertEquals(0, prefInt("had_contra_or_fm_icon"));

        // Done then finishes with day_action 47 and had_contra_or_fm_icon 0.
        click(list, R.id.btnCancel);
        Bundle b = result(list, Activity.RESULT_OK);
        assertEquals(47, b.getInt("day_action"));
        assertEquals(0, b.getInt("had_contra_or_fm_icon", -1));
    }

    @Test
    public void removeEntryFromMenuAndBackReturnsCount() {
        addMove(ObservationType.CONTRACTION, "10:00", "10:01");
        ContraOrFetalMoveActivity a = start(ContraOrFetalMoveActivity.class, dayIntent(ContraOrFetalMoveActivity.class));
        // Option 1 removes the entry without confirmation and refreshes the list and the
        // preference.
        menu((ListView) a.findViewById(R.id.lvContractions), 0, 1);
        assertEquals(0, DatabaseHolder.getContraFetalMoveDb(ctx).findAllByDate(day).size());
        assertEquals(0, ((ListView) a.findViewById(R.id.lvContractions)).getAdapter().getCount());
        assertEquals(0, prefInt("had_contra_or_fm_icon"));

        // Back returns the same bundle as done.
        a.onBackPressed();
        Bundle b = result(a, Activity.RESULT_OK);
        assertEquals(47, b.getInt("day_action"));
        assertEquals(0, b.getInt("had_contra_or_fm_icon", -1));
    }

    // ---- baby info ----

    @Test
    public void babyInfoSavesBothValuesButNothingWhenBothZero() {
        BabyInfoActivity a = start(BabyInfoActivity.class, dayIntent(BabyInfoActivity.class));
        // Saving with both values at zero neither finishes the screen nor creates a day record.
        click(a, R.id.btnSave);
        assertFalse(a.isFinishing());
        assertNull(dayRecord());

        ((IcsSpinner) a.findViewById(R.id.sWeightDiff)).setSelection(2);
        // The idle lets the spinner's selection take effect. With the step chosen at position 2,
        // two increments from zero reach 2.0 kg.
        ShadowLooper.idleMainLooper();
        a.weightPicker.findViewById(R.id.btnIncrement).performClick();
        a.weightPicker.findViewById(R.id.btnIncrement).performClick();
        a.heightPicker.setValue(30.5);
        click(a, R.id.btnSave);

        // Saving finishes with day_action 50 and had_baby_info_icon true. It stores both values on
        // the day and the height as the float preference last_baby_height.
        Bundle b = result(a, Activity.RESULT_OK);
        assertEquals(50, b.getInt("day_action"));
        assertTrue(b.getBoolean("had_baby_info_icon"));
        assertEquals(2.0, dayRecord().babyWeight, 0.001);
        assertEquals(30.5, dayRecord().babyHeight, 0.001);
        float last = ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).getFloat("last_baby_height", -1);
        assertEquals(30.5f, last, 0.001f);
    }

    @Test
    public void babyInfoPrefillsFromDayOrLastValuesInTheUsersUnits() {
        // Stored values of 1.25 kg and 40 cm pre-fill the pickers and show delete. By default the
        // labels are kilogram and centimeter.
        DayRecord record = addDay();
        record.babyWeight = 1.25;
        record.babyHeight = 40;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);
        BabyInfoActivity a = start(BabyInfoActivity.class, dayIntent(BabyInfoActivity.class));
        assertEquals(1.25, a.weightPicker.getValue(), 0.001);
        assertEquals(40, a.heightPicker.getValue(), 0.001);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(a.getString(R.string.kilogram), ((TextView) a.findViewById(R.id.tvWeight)).getText().toString());
        assertEquals(a.getString(R.string.centimeter), ((TextView) a.findViewById(R.id.tvHeight)).getText().toString());

        // Last values are kept as float preferences and used when the day itself has no values.
        ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE).edit()
                .putFloat("last_baby_weight", 0.5f).putFloat("last_baby_height", 25f).commit();
        // Adding 86,400,000 ms (24 h × 3600 s × 1000) moves to the next day, which has no record,
        // so the pickers show 0.5 and 25, delete is hidden and the last_value_set toast appears.
        day += 24L * 60 * 60 * 1000;
        BabyInfoActivity b = start(BabyInfoActivity.class, dayIntent(BabyInfoActivity.class));
        assertEquals(0.5, b.weightPicker.getValue(), 0.001);
        assertEquals(25, b.heightPicker.getValue(), 0.001);
        assertEquals(View.GONE, b.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(b.getString(R.string.last_value_set), lastToast());

        // pound / inch: the labels follow and the limits are 10 kg and 70 cm converted
        putPref("weight", 1);
        // Setting the "weight" and "waist" preferences to 1 switches the next screen to pounds and
        // inches.
        putPref("waist", 1);
        BabyInfoActivity c = start(BabyInfoActivity.class, dayIntent(BabyInfoActivity.class));
        assertEquals(c.getString(R.string.pound), ((TextView) c.findViewById(R.id.tvWeight)).getText().toString());
        assertEquals(c.getString(R.string.inch), ((TextView) c.findViewById(R.id.tvHeight)).getText().toString());
        // A value of 30 is clamped to the converted limits: 10 kg × 2.2046 ≈ 22.05 lb and 70 cm ÷
        // 2.54 ≈ 27.56 in.
        c.weightPicker.setValue(30);
        c.heightPicker.setValue(30);
        assertEquals(22.05, c.weightPicker.getValue(), 0.001);
        assertEquals(27.56, c.heightPicker.getValue(), 0.001);
    }

    @Test
    public void babyInfoDeleteAsksThenClearsBothValues() {
        DayRecord record = addDay();
        record.babyWeight = 1.25;
        record.babyHeight = 40;
        // Love is set as well, to prove that deleting baby info leaves the other fields of the day
        // alone.
        record.love = 2;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);

        BabyInfoActivity a = start(BabyInfoActivity.class, dayIntent(BabyInfoActivity.class));
        click(a, R.id.btnDelete);
        // The first delete answered no keeps the screen open. The second, answered yes, finishes
        // with day_action 50 and had_baby_info_icon false, and zeroes both values.
        answer(false);
        assertFalse(a.isFinishing());
        click(a, R.id.btnDelete);
        answer(true);

        Bundle b = result(a, Activity.RESULT_OK);
        assertEquals(50, b.getInt("day_action"));
        assertFalse(b.getBoolean("had_baby_info_icon"));
        assertEquals(0, dayRecord().babyWeight, 0);
        assertEquals(0, dayRecord().babyHeight, 0);
        assertEquals(2, dayRecord().love);
    }

    // ---- day screen long-press deleters ----

    private CalendarDayActivity longPressYes(int rowId) {
        // Starts a fresh day screen and long-presses the given row. The idle shows the
        // confirmation, which is answered yes, and the activity is returned for result().
        CalendarDayActivity a = start(CalendarDayActivity.class, dayIntent(CalendarDayActivity.class));
        a.findViewById(rowId).performLongClick();
        ShadowLooper.idleMainLooper();
        answer(true);
        return a;
    }

    @Test
    public void dayScreenLongPressDeletesEachKind() {
        addNote("Note");
        addMove(ObservationType.CONTRACTION, "10:00", "10:01");
        DayRecord record = addDay();
        record.hasNote = true;
        record.hasContractions = true;
        record.love = 3;
        record.babyWeight = 1.5;
        record.babyHeight = 35;
        DatabaseHolder.getCalendarDb(ctx).updateDay(record);

        // Each long press runs on a new day screen over the same seeded day and clears only its
        // own kind, with day_action 0 for notes, 47 for contractions, 8 for love and 50 for baby
        // info.
        Bundle b = result(longPressYes(R.id.lyNotes), Activity.RESULT_OK);
        assertEquals(0, b.getInt("day_action", -1));
        assertEquals(0, b.getInt("had_note_icon", -1));
        assertEquals(0, DatabaseHolder.getNoteDb(ctx).getNotes(day).size());
        assertFalse(dayRecord().hasNote);

        b = result(longPressYes(R.id.lyContractions), Activity.RESULT_OK);
        assertEquals(47, b.getInt("day_action"));
        assertEquals(0, b.getInt("had_contra_or_fm_icon", -1));
        assertEquals(0, DatabaseHolder.getContraFetalMoveDb(ctx).findAllByDate(day).size());
        assertFalse(dayRecord().hasContractions);

        b = result(longPressYes(R.id.lyLove), Activity.RESULT_OK);
        assertEquals(8, b.getInt("day_action"));
        assertEquals(0, b.getInt("had_love_icon_int", -1));
        assertEquals(0, dayRecord().love);

        b = result(longPressYes(R.id.lyBabyInfo), Activity.RESULT_OK);
        assertEquals(50, b.getInt("day_action"));
        // The default of true makes a missing extra fail the assertion.
        assertFalse(b.getBoolean("had_baby_info_icon", true));
        assertEquals(0, dayRecord().babyWeight, 0);
        assertEquals(0, dayRecord().babyHeight, 0);
    }

    @Test
    public void dayScreenLongPressWithoutDataAsksNothing() {
        CalendarDayActivity a = start(CalendarDayActivity.class, dayIntent(CalendarDayActivity.class));
        // With nothing stored for the day, a long press opens no dialog and the screen stays open.
        a.findViewById(R.id.lyNotes).performLongClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
