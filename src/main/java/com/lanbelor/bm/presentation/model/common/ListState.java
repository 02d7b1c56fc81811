package com.lanbelor.bm.presentation.model.common;

import java.util.List;

/**
 * One group of search results: its model type (the search type code), recommended flag and
 * items.
 */
public interface ListState {

    public int getModelType();

    public boolean isRecommended();

    public List<Object> getItems();

    public void setModelType(final int modelType);

    public void setRecommended(final boolean recommended);

    public void setItems(final List<Object> items);
}
