/*
 * Two weight units, stored by int code and shown by a short label.
 */
package com.selrelio.ept.lite.model;

public enum WeightUnit {

    KILOGRAM(0, "kg"), POUND(1, "lb");

    private int code;
    private String label;

    WeightUnit(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Code 1 gives POUND with label "lb". Any code other than 0 or 1 gives null.
     */
    public static WeightUnit fromCode(int code) {
        for (WeightUnit unit : values()) {
            if (unit.code == code) {
                return unit;
            }
        }
        return null;
    }
}
