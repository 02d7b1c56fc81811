package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.data.entity.query.OrderSearchParams;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import java.util.List;

/**
 * Paged order list screen: the show methods render results, the getters expose the loaded count,
 * page size, user id and search filter.
 */
public interface OrderListView {

    public void showLoading();

    public void showError(String error);

    public void showOrders(List<IServiceOrderModel> orderModels,boolean isMore);

    public void refresh();

    public int getLoadedCount();
    public int getPageSize();
    public String getUid();

    public void finishRefreshing();

    public int getStatusViewId();

    public OrderSearchParams getSearchParams();
}
