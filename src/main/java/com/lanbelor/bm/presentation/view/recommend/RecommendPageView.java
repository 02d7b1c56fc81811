/*
 * Declares the view side of a paged recommendation list: the presenter reads page size, loaded
 * count, query parameters, category, subordination type and keyword from it, then hands each batch
 * of results to showItems.
 */
package com.lanbelor.bm.presentation.view.recommend;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.SubordinationType;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import java.util.List;

/**
 * The same contract as RecommendListView. The treat-center list implements it for its presenter.
 */
public interface RecommendPageView {

    void refresh();

    void showItems(List<Object> models, boolean add);

    int getStatus();

    int getLoadedCount();

    int getPageSize();

    void onLoadStart();

    RecommendQueryParams getQueryParams();

    void finishRefreshing();

    ServiceCategory getServiceCategory();

    SubordinationType getSubordinationType();

    String getKeyword();
}
