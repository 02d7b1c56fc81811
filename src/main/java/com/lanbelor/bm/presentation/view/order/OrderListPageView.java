package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import java.util.List;

/**
 * Same contract as OrderListView minus the search parameters; getOrderStatus picks which order
 * query runs.
 */
public interface OrderListPageView {
    public void showLoading();

    public void showOrders(List<IServiceOrderModel> orderModels,boolean isMore);

    public void showError(String error);

    public void refresh();

    public int getLoadedCount();
    public int getPageSize();
    public String getUid();
    public int getOrderStatus();

    public void finishRefreshing();
}
