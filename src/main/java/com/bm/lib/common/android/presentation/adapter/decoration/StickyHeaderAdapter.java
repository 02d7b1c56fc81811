package com.bm.lib.common.android.presentation.adapter.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose items are grouped under headers: items with the same header id share one
 * header view.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /** The id of an item that has no header. */
    String NO_HEADER_ID = null;

    String getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getHeaderTop(int position);
}
