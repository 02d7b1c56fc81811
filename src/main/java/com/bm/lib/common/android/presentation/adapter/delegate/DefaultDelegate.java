/*
 * Fallback delegate that accepts every item, reports it as UNHANDLED and shows it with the
 * list_item_default layout, through a holder whose bind does nothing.
 */
package com.bm.lib.common.android.presentation.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;

/**
 * 默认代表
 *
 */

class DefaultDelegate implements ItemDelegate {

    @Override public int getViewType(Object item) {
        // Every item shares view type -1, so createViewHolder and getLayoutId ignore the viewType
        // they receive.
        return UNHANDLED;
    }

    @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view,
            int viewType) {
        // Wraps the view it is given; parent and viewType are not consulted.
        return new DefaultHolder(view);
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.list_item_default;
    }

    @Override
    public boolean handles(Object item) {
        return true;
    }

    private class DefaultHolder extends RecyclerView.ViewHolder implements Bindable<Object> {

        DefaultHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binding leaves the default row unchanged, whatever the item.
         */
        @Override
        public void bind(Object item) {
        }
    }
}
