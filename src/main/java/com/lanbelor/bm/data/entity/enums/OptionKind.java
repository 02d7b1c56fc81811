/*
 * Three kinds of filter sub-option: time, state and type.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 子（筛选）选项种类<br>
 *
 */
public enum OptionKind {

    TIME, STATE, TYPE

}
