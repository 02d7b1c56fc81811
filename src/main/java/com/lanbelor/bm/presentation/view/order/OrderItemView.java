/*
 * Declares the same five methods as OrderDetailView: an order number, order display, messages, and
 * showing and hiding loading.
 */
package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

public interface OrderItemView {
    public String getOrderNo();

    public void showOrder(IServiceOrderModel order);
    public void showMessage(String message);
    public void showLoading();
    public void hideLoading();
}
