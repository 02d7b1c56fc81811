package com.bm.lib.common.android.presentation.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单类型代理
 *
 */

public abstract class SingleTypeDelegate implements ItemDelegate {

    /**
     * The one view type this delegate reports for every item; handles() is left to subclasses.
     */
    private final int viewType;

    public SingleTypeDelegate(int viewType) {
        this.viewType = viewType;
    }

    @Override public int getViewType(Object item) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Other view types get null so a CompositeDelegate moves on to its next delegate.
        return viewType == this.viewType ? newHolder(view) : null;
    }

    @Override public int getLayoutId(int viewType) {
        // NO_LAYOUT for foreign view types likewise lets a composite keep searching.
        return viewType == this.viewType ? getLayoutRes() : NO_LAYOUT;
    }

    /**
     * New {@link RecyclerView.ViewHolder} for given {@link View}.
     * @param view The {@link View}.
     * @return The {@link RecyclerView.ViewHolder} instance.
     */
    protected abstract RecyclerView.ViewHolder newHolder(View view);

    /**
     * Layout resource id of item view.
     * @return Layout resource id that corresponds to view type.
     */
    protected abstract int getLayoutRes();
}
