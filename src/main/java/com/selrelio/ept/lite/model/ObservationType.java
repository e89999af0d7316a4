/*
 * Two observation kinds, CONTRACTION and FETAL_MOVEMENT, converted to and from int codes 0 and 1.
 */
package com.selrelio.ept.lite.model;

public enum ObservationType {
    CONTRACTION(0),
    FETAL_MOVEMENT(1);

    private int code;

    ObservationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for any code but 0 or 1.
     */
    public static ObservationType fromCode(int code) {
        for (ObservationType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
