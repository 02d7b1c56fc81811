package com.lanbelor.bm.presentation.model.common.impl;

import com.lanbelor.bm.presentation.model.common.ListState;

import java.util.List;

/**
 * Plain mutable holder; starts at page 0, not loading, with null items.
 */
public class ListStateImpl implements ListState {

    private int page;
    private boolean loading;
    private List<Object> items;

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    public void setPage(final int page) {
        this.page = page;
    }

    @Override
    public void setLoading(final boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setItems(final List<Object> items) {
        this.items = items;
    }
}
