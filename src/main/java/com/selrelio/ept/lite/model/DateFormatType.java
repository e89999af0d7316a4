/*
 * Twelve date pattern strings, each keyed by an int code from 0 to 11 so the choice can be stored
 * as a number.
 */
package com.selrelio.ept.lite.model;

public enum DateFormatType {

    DF1(0, "dd/MM/yyyy"),
    DF2(1, "MM/dd/yyyy"),
    DF3(2, "yyyy/MM/dd"),
    DF4(3, "dd MM yyyy"),
    DF5(4, "MM dd yyyy"),
    DF6(5, "yyyy MM dd"),
    DF7(6, "dd-MM-yyyy"),
    DF8(7, "MM-dd-yyyy"),
    DF9(8, "yyyy-MM-dd"),
    DF10(9, "MMM dd yyyy"),
    DF11(10, "dd MMM yyyy"),
    DF12(11, "yyyy MMM dd");

    private int code;
    private String pattern;

    DateFormatType(int code, String pattern) {
        this.code = code;
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Linear search by code. 0 gives DF1 with "dd/MM/yyyy", and any code outside 0 to 11 gives
     * null, which callers must handle.
     */
    public static DateFormatType fromCode(int code) {
        for (DateFormatType dateFormatTypes : values()) {
            if (dateFormatTypes.code == code) {
                return dateFormatTypes;
            }
        }
        return null;
    }
}
