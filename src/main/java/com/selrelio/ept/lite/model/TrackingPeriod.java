/*
 * Tracking lengths, each an amount counted in a span unit, stored by an int code from 0 to 6.
 */
package com.selrelio.ept.lite.model;

public enum TrackingPeriod {

    /**
     * Constants with the same span count in the same unit. WEEK1 and WEEK2 use span 4, the MONTH
     * constants use span 2, and YEAR1 uses span 1, so MONTH3 is amount 3 at span 2.
     */
    WEEK1(0, 1, 4),
    WEEK2(1, 2, 4),
    MONTH1(2, 1, 2),
    MONTH2(3, 2, 2),
    MONTH3(4, 3, 2),
    MONTH6(5, 6, 2),
    YEAR1(6, 1, 1);

    private int code;
    private int amount;
    private int span;

    TrackingPeriod(int code, int amount, int span) {
        this.code = code;
        this.amount = amount;
        this.span = span;
    }

    public int getAmount() {
        return amount;
    }

    public int getSpan() {
        return span;
    }

    /**
     * Returns null for codes outside 0 to 6.
     */
    public static TrackingPeriod fromCode(int code) {
        for (TrackingPeriod trackingPeriod : values()) {
            if (trackingPeriod.code == code) {
                return trackingPeriod;
            }
        }
        return null;
    }
}
