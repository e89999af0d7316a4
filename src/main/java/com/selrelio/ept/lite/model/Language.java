/*
 * Three languages, each with a stored int code, a lowercase language tag and an uppercase country
 * code.
 */
package com.selrelio.ept.lite.model;

public enum Language {

    TURKISH(0, "tr", "TR"), ENGLISH(1, "en", "US"), INDONESIAN(2, "in", "ID");

    private int code;
    private String tag;
    private String country;

    Language(int code, String tag, String country) {
        this.code = code;
        this.tag = tag;
        this.country = country;
    }

    /**
     * Codes 0, 1 and 2 map to TURKISH, ENGLISH and INDONESIAN. Any other code gives null.
     */
    public static Language fromCode(int code) {
        for (Language lang : values()) {
            if (lang.code == code) {
                return lang;
            }
        }
        return null;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Exact, case-sensitive match on the tag. "en" gives ENGLISH, while "EN" or null gives null.
     */
    public static Language fromTag(String tag) {
        for (Language lang : values()) {
            if (lang.tag.equals(tag)) {
                return lang;
            }
        }
        return null;
    }

    public String getCountry() {
        return country;
    }

    public int getCode() {
        return code;
    }
}
