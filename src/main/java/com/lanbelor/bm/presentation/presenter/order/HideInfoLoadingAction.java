/*
 * Action0 that calls hideLoading on the held OrderInfoView; ServiceEvaluatePresenter.commit
 * attaches it with doOnTerminate so loading ends after success or error.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderInfoView;

import rx.functions.Action0;

final class HideInfoLoadingAction implements Action0 {
    private final OrderInfoView view;

    private HideInfoLoadingAction(OrderInfoView view) {
        this.view = view;
    }

    static Action0 create(OrderInfoView view) {
        return new HideInfoLoadingAction(view);
    }

    @Override
    public void call() {
        view.hideLoading();
    }
}
