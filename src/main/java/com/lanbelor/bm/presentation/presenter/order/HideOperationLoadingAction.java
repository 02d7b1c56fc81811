/*
 * Holds an OrderOperationView and calls hideLoading on it each time it runs; as an Action0 it fits
 * RxJava hooks such as doOnTerminate, which pass no value.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderOperationView;

import rx.functions.Action0;

final class HideOperationLoadingAction implements Action0 {
    private final OrderOperationView view;

    private HideOperationLoadingAction(OrderOperationView view) {
        this.view = view;
    }

    static Action0 create(OrderOperationView view) {
        return new HideOperationLoadingAction(view);
    }

    @Override
    public void call() {
        view.hideLoading();
    }
}
