/*
 * A task with no result whose run may throw any checked Exception.
 */
package com.bm.lib.common.android.common.functional;

public interface ThrowingRunnable {

    void run() throws Exception;
}
