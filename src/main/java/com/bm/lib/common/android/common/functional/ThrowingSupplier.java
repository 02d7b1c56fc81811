/*
 * Produces a value; call may throw any Throwable, which is why CommonUtils' call helpers catch
 * Throwable.
 */
package com.bm.lib.common.android.common.functional;

public interface ThrowingSupplier<T> {

    T call() throws Throwable;
}
