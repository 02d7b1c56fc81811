package com.bm.lib.common.android.presentation.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given pixels above each item; a filter, when set, picks the positions that
 * get it.
 */
public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

    public interface Filter {
        boolean accept(int position);
    }

    private final int offset;
    private Filter filter;

    public TopOffsetDecoration(int offsetPx) {
        this.offset = offsetPx;
    }

    public TopOffsetDecoration setFilter(Filter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && (filter == null || filter.accept(position))) {
            outRect.set(0, offset, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
