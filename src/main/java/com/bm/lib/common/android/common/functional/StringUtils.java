/*
 * Returns the text "null" for a null string, otherwise the string itself.
 */
package com.bm.lib.common.android.common.functional;

public class StringUtils {

    public static String toDisplayString(String toString) {
        return (null == toString) ? "null" : toString;
    }
}
