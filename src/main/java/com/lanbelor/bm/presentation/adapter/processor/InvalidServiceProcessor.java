/*
 * Renders a single static, clickable row for an invalid service. The row is claimed by the
 * SENTINEL marker placed in the list. Because the row has no data, a bare ViewHolder is used, and
 * its click goes to an optional listener.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;

public class InvalidServiceProcessor extends SingleTypeDelegate {
    /**
     * The marker's private constructor makes this the only instance, so handles can match by type
     * alone.
     */
    public static final InvalidServiceMarker SENTINEL = new InvalidServiceMarker();
    private InvalidServiceClickListener clickListener;

    public InvalidServiceProcessor(int type) {
        super(type);
    }

    public InvalidServiceProcessor setClickListener(InvalidServiceClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof InvalidServiceMarker;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_invalid_service;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        // Attached once at creation rather than per bind, since the row carries no item. The
        // listener is read at click time, so it may be set later.
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public interface InvalidServiceClickListener {
        void onClick(View v);
    }

    public static class InvalidServiceMarker {
        private InvalidServiceMarker() {
        }
    }
}
