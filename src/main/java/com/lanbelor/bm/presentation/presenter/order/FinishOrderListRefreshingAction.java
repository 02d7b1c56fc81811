/*
 * Wraps an OrderListView as an RxJava Action0 whose call invokes finishRefreshing on it; the view
 * is fixed at create and held for the action's whole life.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderListView;

import rx.functions.Action0;

final class FinishOrderListRefreshingAction implements Action0 {
    private final OrderListView view;

    private FinishOrderListRefreshingAction(OrderListView view) {
        this.view = view;
    }

    static Action0 create(OrderListView view) {
        return new FinishOrderListRefreshingAction(view);
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
