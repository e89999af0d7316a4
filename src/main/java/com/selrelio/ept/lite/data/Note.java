package com.selrelio.ept.lite.data;

/**
 * Plain row holder; date is the AppHelper.dateToInt value used as key.
 */
public final class Note {
    public String note, creationTime, updateTime;
    public int date, userId, noteId;
}
