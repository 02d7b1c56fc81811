package com.lanbelor.bm.presentation.view.im.charge;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Start and stop each come as a pair: a request signal, then a completion carrying the order
 * model.
 */
public interface OrderCallback<T extends IServiceOrderModel> {
    void onStart();
    void onStarted(T orderModel);
    void onStop();
    void onStopped(T orderModel);

    /** The chat screen's order: bound when loaded, updated once validated or started, replied to, and released. */
    void bindOrder(T orderModel);

    void updateOrder(T orderModel);

    void onReply();

    void release();
}
