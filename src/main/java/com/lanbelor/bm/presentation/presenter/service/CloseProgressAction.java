/*
 * Wraps an OrderFormView as an RxJava Action0 that calls closeProgress on it.
 * OrderWritePresenter.upload registers it with doOnTerminate, so it runs after the image upload
 * completes or fails.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.OrderFormView;

import rx.functions.Action0;

final class CloseProgressAction implements Action0 {
    private final OrderFormView view;

    private CloseProgressAction(OrderFormView view) {
        this.view = view;
    }

    static Action0 create(OrderFormView view) {
        return new CloseProgressAction( view);
    }

    @Override
    public void call() {
        view.closeProgress();
    }
}
