/*
 * Plain mutable holder for one symptom row; every field is an int.
 */
package com.selrelio.ept.lite.data;

public final class SymptomRecord {
    public int userId;
    public int date;
    public int symptom;
    public int severe;
}
