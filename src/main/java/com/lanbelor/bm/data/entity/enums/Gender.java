/*
 * Maps an int sex code to a gender with display text.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 性别
 *
 */
public enum Gender {

    FEMALE(0, "女"), MALE(1, "男");

    public final int code;
    public final String text;

    Gender(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Only code 0 gives FEMALE; every other value, unknown ones included, gives MALE.
     */
    public static Gender fromCode(int code) {
        if (FEMALE.code == code) {
            return FEMALE;
        }
        return MALE;
    }
}
