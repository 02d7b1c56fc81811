/*
 * Wraps an OrderFormView as an RxJava Action0 that calls showProgress on it.
 * OrderWritePresenter.upload registers it with doOnSubscribe, and CloseProgressAction closes the
 * progress afterwards.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.OrderFormView;

import rx.functions.Action0;

final class ShowProgressAction implements Action0 {
    private final OrderFormView view;

    private ShowProgressAction(OrderFormView view) {
        this.view = view;
    }

    static Action0 create(OrderFormView view) {
        return new ShowProgressAction( view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
