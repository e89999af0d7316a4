/*
 * Two length units, stored by int code and shown by a short label.
 */
package com.selrelio.ept.lite.model;

public enum LengthUnit {

    CENTIMETER(0, "cm"), INCH(1, "inch");

    private int code;
    private String label;

    LengthUnit(int code, String label) {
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
     * Code 1 gives INCH, labelled "inch". Any code other than 0 or 1 gives null.
     */
    public static LengthUnit fromCode(int code) {
        for (LengthUnit unit : values()) {
            if (unit.code == code) {
                return unit;
            }
        }
        return null;
    }
}
