/*
 * Three record kinds, each given a private code from 0 to 2.
 */
package com.selrelio.ept.lite.model;

public enum RecordType {
    WEIGHT(0), WAIST(1), LOVE(2);

    private int code;

    RecordType(int code) {
        this.code = code;
    }
}
