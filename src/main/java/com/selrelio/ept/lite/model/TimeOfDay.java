/*
 * Six day-part choices, stored as codes 0 to 5 and read back through fromCode.
 */
package com.selrelio.ept.lite.model;

public enum TimeOfDay {

    ALLDAY(0), FORENOON(1), NOON(2), AFTERNOON(3), NIGHT(4), SPECIFIC_TIME(5);
    private int code;
    TimeOfDay(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes outside 0 to 5 return null.
     */
    public static TimeOfDay fromCode(int code) {
        for (TimeOfDay type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
