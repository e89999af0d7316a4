/*
 * Keeps one process-wide instance of each database helper in static fields, all built on the same
 * database name "EasyPregnancyTrackerDB". Each getter creates helpers lazily: if its own field is
 * still null it runs initAll, which builds every helper at once, so the context of that first call
 * is the one every helper keeps. Later getter calls return the stored instances. A direct call to
 * initAll replaces all eleven instances.
 */
package com.selrelio.ept.lite.data;

import android.content.Context;

public final class DatabaseHolder {
    /**
     * Besides serving its getter, this helper is the one initAll uses to open the database first.
     */
    private static CalendarDatabase calendarDb;

    private static AppointmentDatabase appointmentDb;

    private static ContraFetalMoveDbHelper contraFetalMoveDb;

    private static CustomMoodDbHelper customMoodDb;

    private static CustomSymptomDbHelper customSymptomDb;

    private static ImageDbHelper imageDb;

    private static MoodDbHelper moodDb;

    private static NoteDbHelper noteDb;

    private static PillVaccineDbHelper pillVaccineDb;

    private static SymptomDbHelper symptomDb;

    private static UserDbHelper userDb;

    /**
     * Builds all eleven helpers against the same database name, replacing any existing ones, then
     * opens and at once closes the database through calendarDb, so that helper's open runs before
     * any other helper uses the file.
     */
    public static void initAll(Context context) {
        calendarDb = new CalendarDatabase(context, "EasyPregnancyTrackerDB");
        appointmentDb = new AppointmentDatabase(context,
                "EasyPregnancyTrackerDB");
        contraFetalMoveDb = new ContraFetalMoveDbHelper(context,
                "EasyPregnancyTrackerDB");
        customMoodDb = new CustomMoodDbHelper(context,
                "EasyPregnancyTrackerDB");
        customSymptomDb = new CustomSymptomDbHelper(context,
                "EasyPregnancyTrackerDB");
        imageDb = new ImageDbHelper(context, "EasyPregnancyTrackerDB");
        moodDb = new MoodDbHelper(context, "EasyPregnancyTrackerDB");
        noteDb = new NoteDbHelper(context, "EasyPregnancyTrackerDB");
        pillVaccineDb = new PillVaccineDbHelper(context,
                "EasyPregnancyTrackerDB");
        symptomDb = new SymptomDbHelper(context, "EasyPregnancyTrackerDB");
        userDb = new UserDbHelper(context, "EasyPregnancyTrackerDB");
        calendarDb.getReadableDatabase().close();
    }

    /**
     * Each getter checks only its own field; when it is null, initAll rebuilds every helper, not
     * just this one.
     */
    public static CalendarDatabase getCalendarDb(Context context) {
        if (calendarDb == null) {
            initAll(context);
        }
        return calendarDb;
    }

    public static AppointmentDatabase getAppointmentDb(Context context) {
        if (appointmentDb == null) {
            initAll(context);
        }
        return appointmentDb;
    }

    public static ContraFetalMoveDbHelper getContraFetalMoveDb(Context context) {
        if (contraFetalMoveDb == null) {
            initAll(context);
        }
        return contraFetalMoveDb;
    }

    public static CustomMoodDbHelper getCustomMoodDb(Context context) {
        if (customMoodDb == null) {
            initAll(context);
        }
        return customMoodDb;
    }

    public static CustomSymptomDbHelper getCustomSymptomDb(Context context) {
        if (customSymptomDb == null) {
            initAll(context);
        }
        return customSymptomDb;
    }

    public static ImageDbHelper getImageDb(Context context) {
        if (imageDb == null) {
            initAll(context);
        }
        return imageDb;
    }

    public static MoodDbHelper getMoodDb(Context context) {
        if (moodDb == null) {
            initAll(context);
        }
        return moodDb;
    }

    public static NoteDbHelper getNoteDb(Context context) {
        if (noteDb == null) {
            initAll(context);
        }
        return noteDb;
    }

    public static PillVaccineDbHelper getPillVaccineDb(Context context) {
        if (pillVaccineDb == null) {
            initAll(context);
        }
        return pillVaccineDb;
    }

    public static SymptomDbHelper getSymptomDb(Context context) {
        if (symptomDb == null) {
            initAll(context);
        }
        return symptomDb;
    }

    public static UserDbHelper getUserDb(Context context) {
        if (userDb == null) {
            initAll(context);
        }
        return userDb;
    }
}
