/*
 * Intervals made of an amount and a unit code, stored and restored by an int code from 0 to 11.
 */
package com.selrelio.ept.lite.model;

public enum Interval {
    /**
     * MINUTE5 to MINUTE45 share unit code 12 and HOUR1 to HOUR8 share 11, so amount counts in that
     * unit. For example, HOUR3 has amount 3 with unit code 11.
     */
    MINUTE5(0, 5, 12),
    MINUTE10(1, 10, 12),
    MINUTE30(2, 30, 12),
    MINUTE45(3, 45, 12),
    HOUR1(4, 1, 11),
    HOUR2(5, 2, 11),
    HOUR3(6, 3, 11),
    HOUR4(7, 4, 11),
    HOUR5(8, 5, 11),
    HOUR6(9, 6, 11),
    HOUR7(10, 7, 11),
    HOUR8(11, 8, 11);

    private int code;
    private int amount;
    private int unitCode;

    Interval(int code, int amount, int unitCode) {
        this.code = code;
        this.amount = amount;
        this.unitCode = unitCode;
    }

    public int getAmount() {
        return amount;
    }

    public int getUnitCode() {
        return unitCode;
    }

    /**
     * Linear search by code. Any code outside 0 to 11 returns null.
     */
    public static Interval fromCode(int code) {
        for (Interval type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
