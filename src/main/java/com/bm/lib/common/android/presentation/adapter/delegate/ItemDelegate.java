package com.bm.lib.common.android.presentation.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 项目代理
 *
 */

public interface ItemDelegate {

    /**
     * View type for items no delegate accepts.
     */
    int UNHANDLED = -1;
    /**
     * Means "not my view type"; composites skip a delegate returning 0, so 0 must not be a real
     * layout id.
     */
    int NO_LAYOUT = 0;

    /**
     * Get view type for given item.
     * @param item The item.
     * @return View type for given item.
     */
    int getViewType(Object item);

    /**
     * Generate appropriate view holder.
     * @param parent The parent.
     * @param view The view, if inflated.
     * @return Valid view holder, {@code null} if can not handle the view type.
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType);

    /**
     * Layout resource id of item view.
     * @return Layout resource id that corresponds to view type.
     */
    int getLayoutId(int viewType);

    /**
     * Is this delegate can handle given item.
     * @param item The item.
     * @return {@code true} if this delegate can handle given item, otherwise {@code false}.
     */
    boolean handles(Object item);
}
