package com.selrelio.ept.lite.data;

/**
 * One image entry: day key, owning user id and sira_no.
 */
public final class ImageRecord {
    public int date;
    public int userId;
    public int siraNo;
}
