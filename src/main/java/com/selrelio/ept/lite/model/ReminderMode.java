/*
 * Two reminder modes, exposing codes 0 and 1, with no lookup from code.
 */
package com.selrelio.ept.lite.model;

public enum ReminderMode {
    DEFAULT(0),
    LATER(1);

    private int code;

    ReminderMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
