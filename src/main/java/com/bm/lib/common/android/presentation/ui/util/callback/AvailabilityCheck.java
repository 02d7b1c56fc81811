/*
 * Declares one boolean query that implementers use to report whether something is currently
 * available.
 */
package com.bm.lib.common.android.presentation.ui.util.callback;

//可用性检查接口;
public interface AvailabilityCheck {
    boolean isAvailable();
}
