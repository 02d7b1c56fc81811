package com.lanbelor.bm.presentation.model.common;

import java.util.List;

/**
 * Paging state for a list screen: current page, loading flag and loaded items.
 */
public interface ListState {

    public int getPage();

    public boolean isLoading();

    public List<Object> getItems();

    public void setPage(final int page);

    public void setLoading(final boolean loading);

    public void setItems(final List<Object> items);
}
