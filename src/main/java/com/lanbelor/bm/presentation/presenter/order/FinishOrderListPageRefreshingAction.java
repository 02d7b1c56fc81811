/*
 * Wraps an OrderListPageView as an Action0 calling finishRefreshing; OrderListPagePresenter
 * attaches it with doOnTerminate, so it never runs when refresh finds no query for the status.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderListPageView;

import rx.functions.Action0;

final class FinishOrderListPageRefreshingAction implements Action0 {
    private final OrderListPageView view;

    private FinishOrderListPageRefreshingAction(OrderListPageView view) {
        this.view = view;
    }

    static Action0 create(OrderListPageView view) {
        return new FinishOrderListPageRefreshingAction(view);
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
