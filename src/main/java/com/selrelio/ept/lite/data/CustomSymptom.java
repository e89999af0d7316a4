/*
 * Record of a custom symptom: user, per-user id, name.
 */
package com.selrelio.ept.lite.data;

public final class CustomSymptom {
    public int userId;
    public int symptomId;
    public String name;
}
