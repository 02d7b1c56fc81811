package com.bm.lib.common.android.presentation.adapter.base.attach;

/**
 * An item which can detach.
 */
public interface Detachable {
    /** On detach. */
    void detach();
}
