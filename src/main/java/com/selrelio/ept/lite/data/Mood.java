package com.selrelio.ept.lite.data;

import com.selrelio.ept.lite.model.TimeOfDay;

/**
 * Plain row holder; date is the DbUtils.getFormattedTime value used as key.
 */
public final class Mood {
    public TimeOfDay timeType;
    public String startTime, endTime;
    public int date, userId, moodId, moodPos;
}
