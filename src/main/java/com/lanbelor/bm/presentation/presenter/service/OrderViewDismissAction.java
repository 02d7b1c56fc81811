/*
 * Wraps a ServiceOrderView as an RxJava Action0 that calls dismissDialog on the view captured by
 * create. OrderViewHideAction makes the same call.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceOrderView;

import rx.functions.Action0;

final class OrderViewDismissAction implements Action0 {
    private final ServiceOrderView view;

    private OrderViewDismissAction(ServiceOrderView view) {
        this.view = view;
    }

    static Action0 create(ServiceOrderView view) {
        return new OrderViewDismissAction( view);
    }

    @Override
    public void call() {
        view.dismissDialog();
    }
}
