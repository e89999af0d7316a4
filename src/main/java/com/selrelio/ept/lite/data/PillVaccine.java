/*
 * Plain row holder for one pill or vaccine entry, stored by PillVaccineDbHelper.
 */
package com.selrelio.ept.lite.data;

import com.selrelio.ept.lite.model.MedicineType;

public final class PillVaccine {
    public MedicineType type;
    public String time, name, subject;
    public int date, userId, pillOrVaccineId, timeAgo, uniqueNotificationId;
}
