/*
 * Two medicine kinds, converted to and from int codes 0 and 1.
 */
package com.selrelio.ept.lite.model;

public enum MedicineType {
    PILL(0), VACCINE(1);

    private int code;

    MedicineType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static MedicineType fromCode(int code) {
        for (MedicineType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
