/*
 * Holds one object privately and exposes it only through toString, which returns the held object's
 * own text.
 */
package com.bm.lib.common.android.common.functional;

public class Wrapper {


    public static Wrapper of(Object object) {
        return new Wrapper(object);
    }

    private final Object value;

    private Wrapper(Object object) {
        value = object;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
