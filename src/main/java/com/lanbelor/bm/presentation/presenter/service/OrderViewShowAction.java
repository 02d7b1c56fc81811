/*
 * Wraps a ServiceOrderView as an RxJava Action0. The view is fixed when create runs, and the
 * private constructor means create is the only way to get an instance.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceOrderView;

import rx.functions.Action0;

/**
 * Calls showLoadingDialog on the view, the same call OrderViewRefreshAction makes.
 */
final class OrderViewShowAction implements Action0 {
    private final ServiceOrderView view;

    private OrderViewShowAction(ServiceOrderView view) {
        this.view = view;
    }

    static Action0 create(ServiceOrderView view) {
        return new OrderViewShowAction( view);
    }

    @Override
    public void call() {
        view.showLoadingDialog();
    }
}
