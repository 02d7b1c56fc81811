/*
 * Action0 that calls reloadData on the held OrderOperationView each time it runs, letting an
 * RxJava hook start a reload without needing any emitted value.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderOperationView;

import rx.functions.Action0;

final class RefreshOperationAction implements Action0 {
    private final OrderOperationView view;

    private RefreshOperationAction(OrderOperationView view) {
        this.view = view;
    }

    static Action0 create(OrderOperationView view) {
        return new RefreshOperationAction(view);
    }

    @Override
    public void call() {
        view.reloadData();
    }
}
