package com.bm.lib.common.android.presentation.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager that measures its RecyclerView to the height of its items, for
 * lists nested in scrolling parents (wrap_content).
 */
public class WrappingLinearLayoutManager extends LinearLayoutManager {

    public WrappingLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
