package com.lanbelor.bluetooth.util;

/**
 * Turns a measured value of a given kind (unit / weight type) into its text, e.g. the analysis result.
 */
public interface ValueFormatter {

    String matchResult(int weightType, double value);

    /** The dash panel's name for matchResult. */
    default String format(int unit, double value) {
        return matchResult(unit, value);
    }
}
