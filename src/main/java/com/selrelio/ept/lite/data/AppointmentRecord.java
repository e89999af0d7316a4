/*
 * Plain mutable holder with public fields and no logic; callers fill and read it directly.
 */
package com.selrelio.ept.lite.data;

/**
 * One row of TBL_EPT_APPOINTMENTS; appointmentId counts per day, uniqueAppId is the reminder's
 * request code.
 */
public final class AppointmentRecord {
    public int date, userId, appointmentId, timeAgo, uniqueAppId;
    public String time, doctorName, location, subject;
}
