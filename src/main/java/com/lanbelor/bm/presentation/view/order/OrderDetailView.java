/*
 * Single-order screen contract: getOrderNo exposes an order number, showOrder renders an order
 * model, and the other three methods report progress and messages.
 */
package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

public interface OrderDetailView {
    public String getOrderNo();

    public void showOrder(IServiceOrderModel order);
    public void showMessage(String message);
    public void showLoading();
    public void hideLoading();
}
