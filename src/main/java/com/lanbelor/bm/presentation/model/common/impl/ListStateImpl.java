package com.lanbelor.bm.presentation.model.common.impl;

import com.lanbelor.bm.presentation.model.common.ListState;

import java.util.List;

/**
 * Plain mutable holder; starts at model type 0, not recommended, with null items. The model type
 * is kept in page and the recommended flag in loading.
 */
public class ListStateImpl implements ListState {

    private int page;
    private boolean loading;
    private List<Object> items;

    @Override
    public int getModelType() {
        return page;
    }

    @Override
    public boolean isRecommended() {
        return loading;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    public void setModelType(final int modelType) {
        this.page = modelType;
    }

    @Override
    public void setRecommended(final boolean recommended) {
        this.loading = recommended;
    }

    @Override
    public void setItems(final List<Object> items) {
        this.items = items;
    }
}
