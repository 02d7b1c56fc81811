package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import java.util.List;

/**
 * Same contract as OrderListView minus the search parameters, so getStatus is the only filter it
 * exposes.
 */
public interface OrderListPageView {
    public void showLoading();

    public void showOrders(List<IServiceOrderModel> orderModels,boolean isMore);

    public void showError(String error);

    public void showEmpty();

    public int getPageIndex();
    public int getPageSize();
    public String getStatus();
    public int getTotalCount();

    public void finishRefreshing();
}
