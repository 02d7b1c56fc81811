/*
 * Contract between a paged recommendation list screen and its presenter: the view reports page
 * size, loaded count, query and filters, and the presenter pushes results back through showItems
 * and finishRefreshing.
 */
package com.lanbelor.bm.presentation.view.recommend;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.SubordinationType;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import java.util.List;

public interface RecommendListView {

    void refresh();

    void showItems(List<Object> models, boolean add);

    int getLoadedCount();

    int getStatus();

    int getPageSize();

    void onLoadStart();

    RecommendQueryParams getQueryParams();

    void finishRefreshing();

    ServiceCategory getServiceCategory();

    SubordinationType getSubordinationType();

    String getKeyword();
}
