package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.data.entity.query.OrderSearchParams;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import java.util.List;

/**
 * Paged order list screen: the show methods render results, the getters expose the current page,
 * size, status and search filter.
 */
public interface OrderListView {

    public void showLoading();

    public void showError(String error);

    public void showOrders(List<IServiceOrderModel> orderModels,boolean isMore);

    public void showEmpty();

    public int getPageIndex();
    public int getPageSize();
    public String getStatus();

    public void finishRefreshing();

    public int getTotalCount();

    public OrderSearchParams getSearchParams();
}
