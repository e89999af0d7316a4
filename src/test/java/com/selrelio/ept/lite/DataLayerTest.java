/*
 * Robolectric tests for the data layer: setUp opens every table through DatabaseHolder and stores
 * user 1 in PrefsUtils as the current user, and each test writes rows keyed by a yyyyMMdd day int
 * plus a user id. The read methods take epoch millis, turn them into the same day key, and filter
 * by the user id held in prefs rather than by the record's own field. That is why saving a
 * different user between write and read hides earlier rows. DatabaseHolder.initAll has to run
 * before any getter is used, and the user must be saved before reading.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selrelio.ept.lite.data.AppointmentRecord;
import com.selrelio.ept.lite.data.CalendarDatabase;
import com.selrelio.ept.lite.data.ContraFetalMove;
import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.ImageRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.data.Note;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.data.SymptomRecord;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.data.UserDbHelper;
import com.selrelio.ept.lite.model.MedicineType;
import com.selrelio.ept.lite.model.ObservationType;
import com.selrelio.ept.lite.model.TimeOfDay;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateMidnight;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as the app uses it through DatabaseHolder, the current user, day keys and AppHelper (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Robolectric application used as the Context for every DatabaseHolder getter, for PrefsUtils
     * and for string resources.
     */
    private Application app;

    @Before
    public void setUp() {
        // Several asserts count rows, such as getAllUsers having exactly one entry, so each test
        // expects to start with empty tables.
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(app);
        // Makes user 1 current, so the test records built with userId 1 are the ones that queries
        // return.
        PrefsUtils.saveUser(app, 1, "Mom", "prefs_1");
    }

    /** Noon of the given day of March 2024. */
    private static long march(int day) {
        // clear() zeroes every field, including seconds and milliseconds, so the same day always
        // gives the same millis; 12:30 local time is far from midnight, so the day key cannot move
        // to a neighbouring day.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, day, 12, 30);
        return c.getTimeInMillis();
    }

    /**
     * Builds a row for user 1 whose date is the day key, for example day 10 gives 20240310; a
     * weight or waist of 0 means no reading, and the reading queries below leave such rows out.
     */
    private static DayRecord day(int dayOfMarch, double weight, double waist) {
        DayRecord d = new DayRecord();
        d.date = AppHelper.dateToInt(march(dayOfMarch));
        d.userId = 1;
        d.weight = weight;
        d.waist = waist;
        return d;
    }

    @Test
    public void dayRecordIsSavedReadBackAndUpdatedForTheCurrentUser() {
        CalendarDatabase db = DatabaseHolder.getCalendarDb(app);
        DayRecord d = day(10, 62.5, 81);
        d.love = 2;
        d.babyWeight = 1.25;
        d.babyHeight = 35.5;
        d.hasSymptoms = d.hasPhotos = d.hasContractions = d.hasMood = true;
        d.hasAppointments = d.hasPill = d.hasNote = true;
        assertNotEquals(-1, db.insertDay(d));
        // The second insert of the same date and user fails and returns -1 rather than adding a
        // duplicate row.
        assertEquals(-1, db.insertDay(d)); // (date, user) is the key

        // getDay takes millis and converts them to 20240310 itself, so callers never build the
        // key.
        DayRecord read = db.getDay(march(10));
        assertEquals(20240310, read.date);
        assertEquals(1, read.userId);
        assertEquals(2, read.love);
        assertEquals(62.5, read.weight, 0);
        assertEquals(81, read.waist, 0);
        assertEquals(1.25, read.babyWeight, 0);
        assertEquals(35.5, read.babyHeight, 0);
        assertTrue(read.hasSymptoms && read.hasPhotos && read.hasContractions && read.hasMood
                && read.hasAppointments && read.hasPill && read.hasNote);

        read.hasPhotos = false;
        read.hasNote = false;
        read.weight = 63;
        // updateDay writes back every field of the row, so the flags that were left alone stay
        // true while the two cleared flags and the new weight are saved.
        db.updateDay(read);
        DayRecord updated = db.getDay(march(10));
        assertFalse(updated.hasPhotos || updated.hasNote);
        assertTrue(updated.hasSymptoms && updated.hasPill);
        assertEquals(63, updated.weight, 0);

        assertNull(db.getDay(march(11)));
        // Only the current user in prefs changes here; the row for user 1 still exists, but getDay
        // now searches for user 2 and finds nothing.
        PrefsUtils.saveUser(app, 2, "Ann", "prefs_2");
        assertNull(db.getDay(march(10)));
    }

    @Test
    public void daysBetweenAndWeightAndWaistReadingsAreSortedAndFiltered() {
        CalendarDatabase db = DatabaseHolder.getCalendarDb(app);
        // The days are inserted out of order so that the ascending sort by date is actually
        // tested.
        db.insertDay(day(20, 64, 0));
        db.insertDay(day(5, 0, 83));
        db.insertDay(day(12, 63, 82));
        db.insertDay(day(31, 65, 84)); // outside the range
        DayRecord other = day(15, 70, 90);
        other.userId = 2;
        db.insertDay(other);

        // The range includes both ends: days 5, 12 and 20 come back sorted, while day 31 and user
        // 2's day 15 are left out.
        List<DayRecord> days = db.getDaysBetween(march(5), march(20));
        assertEquals(3, days.size());
        assertEquals(20240305, days.get(0).date);
        assertEquals(20240312, days.get(1).date);
        assertEquals(20240320, days.get(2).date);

        // Day 5 has weight 0 and is skipped, leaving day 12 (63) and then day 20 (64) in date
        // order.
        List<DayRecord> weights = db.getDaysWithWeight(march(1), march(30));
        assertEquals(2, weights.size());
        assertEquals(63, weights.get(0).weight, 0);
        assertEquals(64, weights.get(1).weight, 0);

        // Day 20 has waist 0 and is skipped, leaving day 5 (83) and then day 12 (82).
        List<DayRecord> waists = db.getWaistReadings(march(1), march(30));
        assertEquals(2, waists.size());
        assertEquals(20240305, waists.get(0).date);
        assertEquals(82, waists.get(1).waist, 0);

        // Removes every day of user 1, including day 31, which lies outside the earlier ranges.
        db.deleteDaysForUser(1);
        assertTrue(db.getDaysBetween(march(1), march(31)).isEmpty());
    }

    @Test
    public void userIsInsertedAndReadBack() {
        UserDbHelper users = DatabaseHolder.getUserDb(app);
        User user = new User();
        user.name = "Ann";
        user.password = "secret";
        user.email = "ann@example.com";
        user.question = "Pet?";
        user.answer = "Cat";
        user.prefName = "prefs_ann";
        user.reminderMode = 1;
        // insertUser returns the generated row id, which is positive on success, and getUser looks
        // the user up by that id.
        int id = users.insertUser(user);
        assertTrue(id > 0);

        User read = users.getUser(id);
        assertEquals(id, read.id);
        assertEquals("Ann", read.name);
        assertEquals("secret", read.password);
        assertEquals("ann@example.com", read.email);
        assertEquals("Cat", read.answer);
        assertEquals("prefs_ann", read.prefName);
        assertEquals(1, users.getAllUsers().size());
    }

    @Test
    public void eachDayTableStoresAndFindsByDayForTheCurrentUser() {
        // One day key shared by every table; each find method below takes millis for the same day.
        int date = AppHelper.dateToInt(march(10));

        Note note = new Note();
        note.date = date; note.userId = 1; note.noteId = 1; note.note = "Kicks";
        DatabaseHolder.getNoteDb(app).insertNote(note);
        // The cast is needed because getNotes does not return a list typed as Note; the other
        // tables read back the same way.
        assertEquals("Kicks", ((Note) DatabaseHolder.getNoteDb(app).getNotes(march(10)).get(0)).note);

        Mood mood = new Mood();
        mood.date = date; mood.userId = 1; mood.moodId = 1; mood.moodPos = 3; mood.timeType = TimeOfDay.NOON;
        DatabaseHolder.getMoodDb(app).insertMood(mood);
        Mood readMood = (Mood) DatabaseHolder.getMoodDb(app).getMoods(march(10)).get(0);
        assertEquals(3, readMood.moodPos);
        assertEquals(TimeOfDay.NOON, readMood.timeType);

        PillVaccine pill = new PillVaccine();
        pill.date = date; pill.userId = 1; pill.pillOrVaccineId = 1; pill.type = MedicineType.VACCINE; pill.name = "Flu";
        DatabaseHolder.getPillVaccineDb(app).insertPillVaccine(pill);
        PillVaccine readPill = (PillVaccine) DatabaseHolder.getPillVaccineDb(app).getPillVaccines(march(10)).get(0);
        assertEquals("Flu", readPill.name);
        assertEquals(MedicineType.VACCINE, readPill.type);

        AppointmentRecord app1 = new AppointmentRecord();
        app1.date = date; app1.userId = 1; app1.appointmentId = 1; app1.doctorName = "Dr. Lee"; app1.time = "09:30";
        DatabaseHolder.getAppointmentDb(app).insertAppointment(app1);
        AppointmentRecord readApp = (AppointmentRecord) DatabaseHolder.getAppointmentDb(app).getAppointments(march(10)).get(0);
        assertEquals("Dr. Lee", readApp.doctorName);
        assertEquals("09:30", readApp.time);

        ContraFetalMove move = new ContraFetalMove();
        move.date = date; move.userId = 1; move.contractionId = 1; move.type = ObservationType.FETAL_MOVEMENT; move.startTime = "10:00";
        DatabaseHolder.getContraFetalMoveDb(app).insert(move);
        ContraFetalMove readMove = (ContraFetalMove) DatabaseHolder.getContraFetalMoveDb(app).findAllByDate(march(10)).get(0);
        assertEquals(ObservationType.FETAL_MOVEMENT, readMove.type);
        assertEquals("10:00", readMove.startTime);

        ImageRecord image = new ImageRecord();
        // The sequence number comes from the table: on an empty table nextSiraNo gives 1, and
        // after that row is inserted it gives 2.
        image.date = date; image.userId = 1; image.siraNo = DatabaseHolder.getImageDb(app).nextSiraNo();
        DatabaseHolder.getImageDb(app).insert(image);
        assertEquals(1, ((ImageRecord) DatabaseHolder.getImageDb(app).findAllByDate(march(10)).get(0)).siraNo);
        assertEquals(2, DatabaseHolder.getImageDb(app).nextSiraNo());

        SymptomRecord symptom = new SymptomRecord();
        symptom.date = date; symptom.userId = 1; symptom.symptom = 4; symptom.severe = 2;
        DatabaseHolder.getSymptomDb(app).insertSymptom(symptom);
        assertEquals(2, ((SymptomRecord) DatabaseHolder.getSymptomDb(app).getSymptomsByDate(march(10)).get(0)).severe);

        // Another day, and another user on the same day, find none of them.
        assertTrue(DatabaseHolder.getNoteDb(app).getNotes(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getMoodDb(app).getMoods(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getPillVaccineDb(app).getPillVaccines(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getAppointmentDb(app).getAppointments(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getContraFetalMoveDb(app).findAllByDate(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getImageDb(app).findAllByDate(march(11)).isEmpty());
        assertTrue(DatabaseHolder.getSymptomDb(app).getSymptomsByDate(march(11)).isEmpty());
        // Same day, different current user: the notes and symptoms saved for user 1 are no longer
        // returned.
        PrefsUtils.saveUser(app, 2, "Ann", "prefs_2");
        assertTrue(DatabaseHolder.getNoteDb(app).getNotes(march(10)).isEmpty());
        assertTrue(DatabaseHolder.getSymptomDb(app).getSymptomsByDate(march(10)).isEmpty());
    }

    @Test
    public void customMoodsAndSymptomsAreSeededAndFoundForTheCurrentUser() {
        // insertAll adds the given names as rows for the given user id; user 2's single mood is
        // added so that filtering can be checked.
        DatabaseHolder.getCustomMoodDb(app).insertAll(new String[] {"Calm", "Tired"}, 1);
        DatabaseHolder.getCustomSymptomDb(app).insertAll(new String[] {"Cramps"}, 1);
        DatabaseHolder.getCustomMoodDb(app).insertAll(new String[] {"Other"}, 2);

        // findAll returns only the current user's two moods, not user 2's row.
        assertEquals(2, DatabaseHolder.getCustomMoodDb(app).findAll().size());
        // The second name seeded gets id 2 and icon 1, its position in the array.
        CustomMood tired = DatabaseHolder.getCustomMoodDb(app).findMood(2);
        assertEquals("Tired", tired.name);
        assertEquals(1, tired.icon);
        // nextMoodId gives 3, one past user 1's ids 1 and 2, even though user 2 also has a row.
        assertEquals(3, DatabaseHolder.getCustomMoodDb(app).nextMoodId());
        List<CustomSymptom> symptoms = DatabaseHolder.getCustomSymptomDb(app).findAll();
        assertEquals("Cramps", symptoms.get(0).name);
        assertEquals(2, DatabaseHolder.getCustomSymptomDb(app).nextSymptomId());
    }

    @Test
    public void prefsKeepTheCurrentUser() {
        // The five-argument overload also stores a password; the four-argument call below replaces
        // the user and clears the stored password.
        PrefsUtils.saveUser(app, 3, "Ann", "prefs_3", "pw");
        assertEquals(3, PrefsUtils.getCurrentUserId(app));
        assertEquals("prefs_3", PrefsUtils.getPrefsName(app));
        assertEquals("Ann", PrefsUtils.getUsername(app));
        assertEquals("pw", PrefsUtils.getPassword(app));
        PrefsUtils.saveUser(app, 4, "Bea", "prefs_4");
        assertEquals(4, PrefsUtils.getCurrentUserId(app));
        assertEquals("", PrefsUtils.getPassword(app));
    }

    @Test
    public void dayKeyIsTheYyyyMmDdIntBothWays() throws Exception {
        // Because the key is yyyyMMdd as an int, comparing two keys as numbers gives the same
        // order as comparing the dates.
        assertEquals(20240310, AppHelper.dateToInt(march(10)));
        assertTrue(AppHelper.dateToInt(march(9)) < AppHelper.dateToInt(march(10)));
        // dateIntToMillis returns local midnight of the key's day, which the hour check below
        // confirms, and converting back gives the same key.
        assertEquals(AppHelper.dateToInt(march(10)), AppHelper.dateToInt(AppHelper.dateIntToMillis(20240310)));
        assertEquals(DateFormats.INT_FORMAT.parse("20240310"), AppHelper.intToDate(20240310));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(AppHelper.dateIntToMillis(20240310));
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        // -1 means no date: it becomes 0 millis and a null Date.
        assertEquals(0, AppHelper.dateIntToMillis(-1));
        assertNull(AppHelper.intToDate(-1));
    }

    @Test
    public void appHelperChecksEmailsAndCountsDaysAndAgeThroughJodaTime() {
        assertTrue(AppHelper.isValidEmail("ann.lee@mail.example.com"));
        assertFalse(AppHelper.isValidEmail("ann.lee"));
        // An address whose domain has no dot is rejected.
        assertFalse(AppHelper.isValidEmail("ann@example"));

        // The record's day minus the start day, whatever the hour.
        assertEquals(9, AppHelper.daysBetween(march(10) + 3600000L * 10, march(1)));
        assertEquals(-9, AppHelper.daysBetween(march(1), march(10)));
        assertEquals(0, AppHelper.daysBetween(march(10), march(10) - 3600000L * 12));

        String months = app.getString(R.string.months), month = app.getString(R.string.month);
        String days = app.getString(R.string.days), day = app.getString(R.string.day);
        // From 10 January to 15 March is 2 months and 5 days, using the plural strings; the text
        // starts with a space.
        assertEquals(" 2 " + months + " 5 " + days,
                AppHelper.getAgeDescription(app, new DateMidnight(2024, 1, 10), new DateMidnight(2024, 3, 15)));
        // From 10 January to 11 February is 1 month and 1 day, so the singular strings are used.
        assertEquals(" 1 " + month + " 1 " + day,
                AppHelper.getAgeDescription(app, new DateMidnight(2024, 1, 10), new DateMidnight(2024, 2, 11)));
        // Under a month the month part is dropped and only the days are given.
        assertEquals(" 3 " + days,
                AppHelper.getAgeDescription(app, new DateMidnight(2024, 3, 10), new DateMidnight(2024, 3, 13)));
        // When the two dates are the same, the birthday string is returned instead of a count.
        assertEquals(app.getString(R.string.birthday),
                AppHelper.getAgeDescription(app, new DateMidnight(2024, 3, 10), new DateMidnight(2024, 3, 10)));
    }
}
