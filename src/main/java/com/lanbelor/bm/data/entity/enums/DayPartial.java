/*
 * Morning and afternoon marker, each constant carrying its Chinese display text.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 上下午标识
 *
 */
public enum  DayPartial {

    AM("上午"), PM("下午");

    public final String text;

    DayPartial(String text) {
        this.text = text;
    }
}
