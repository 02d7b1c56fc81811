/*
 * Wraps an OrderFormView as an RxJava Action0 that calls afterCreate on it.
 * OrderWritePresenter.submit registers it with doOnTerminate, so it runs once the order stream
 * completes or fails.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.OrderFormView;

import rx.functions.Action0;

final class AfterCreateAction implements Action0 {
    private final OrderFormView view;

    private AfterCreateAction(OrderFormView view) {
        this.view = view;
    }

    static Action0 create(OrderFormView view) {
        return new AfterCreateAction( view);
    }

    @Override
    public void call() {
        view.afterCreate();
    }
}
