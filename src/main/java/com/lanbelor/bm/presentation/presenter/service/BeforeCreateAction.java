/*
 * Wraps an OrderFormView as an RxJava Action0 that calls beforeCreate on it.
 * OrderWritePresenter.submit registers it with doOnSubscribe, so it runs when the order stream is
 * subscribed.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.OrderFormView;

import rx.functions.Action0;

final class BeforeCreateAction implements Action0 {
    private final OrderFormView view;

    private BeforeCreateAction(OrderFormView view) {
        this.view = view;
    }

    static Action0 create(OrderFormView view) {
        return new BeforeCreateAction( view);
    }

    @Override
    public void call() {
        view.beforeCreate();
    }
}
