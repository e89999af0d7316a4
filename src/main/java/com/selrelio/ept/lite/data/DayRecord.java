/*
 * Mutable holder with public fields only; a zero weight or waist is what the delete dialogs write
 * to clear a value.
 */
package com.selrelio.ept.lite.data;

/**
 * One row of TBL_EPT_CALENDAR_DAY; date is the AppHelper.dateToInt value used as key with userId.
 */
public final class DayRecord {
    public int date, userId, love;
    public double weight, waist, babyWeight, babyHeight;
    public boolean hasSymptoms, hasPhotos, hasContractions, hasMood, hasAppointments, hasPill, hasNote;
}
