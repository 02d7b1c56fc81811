package com.bm.lib.common.android.presentation.adapter.multitype;

/**
 * An adapter that can take extra view types from a {@link MultiTypeDelegate}.
 */
public interface MultiTypeSupport {

    void setTypeDelegate(MultiTypeDelegate delegate);
}
