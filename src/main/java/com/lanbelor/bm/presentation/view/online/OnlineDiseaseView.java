package com.lanbelor.bm.presentation.view.online;

import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import java.util.List;

/**
 * Contract between the online-disease screen and its presenter for list contents, paging and
 * refresh state.
 */
public interface OnlineDiseaseView {

    /**
     * reload current data
     */
    void reload();

    /**
     * set current data
     *
     * @param data        items to show
     * @param incremental true to append to the shown items, false to replace them
     */
    void showData(List<Object> data, boolean incremental);

    /**
     * set whether there is more data to load
     *
     * @param visible true if more data can be loaded
     */
    void setHasMore(boolean visible);

    /**
     * show refreshing state
     */
    void showRefreshing();

    /**
     * Clears the state set by showRefreshing.
     */
    void hideRefreshing();

    /**
     * page size
     *
     * @return number of items per page
     */
    int getPageSize();

    /**
     * Filters the presenter reads when it loads the list.
     */
    RecommendQueryParams getQueryParams();
}
