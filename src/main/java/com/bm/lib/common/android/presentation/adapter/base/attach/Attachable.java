package com.bm.lib.common.android.presentation.adapter.base.attach;

/**
 * An Attachable interface.
 */
public interface Attachable {
    /** On attach. */
    void attach();
}
