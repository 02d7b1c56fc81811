package com.bm.lib.common.android.presentation.adapter.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the extra rows (headers, footers) a RecyclerListAdapter shows after its items: their
 * count, view types, layouts and holders. getLayoutResId returns -1 and createViewHolder null for
 * types it does not own, so the adapter falls back to its own.
 */
public interface MultiTypeDelegate {

    int getItemViewType(int position);

    int getLayoutResId(int viewType);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType);

    int getExtraItemCount();
}
