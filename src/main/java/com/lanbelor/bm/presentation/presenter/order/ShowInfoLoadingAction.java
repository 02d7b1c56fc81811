/*
 * Action0 that calls showLoading on the held OrderInfoView; ServiceEvaluatePresenter.commit
 * attaches it with doOnSubscribe so loading appears when the request is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderInfoView;

import rx.functions.Action0;

final class ShowInfoLoadingAction implements Action0 {
    private final OrderInfoView view;

    private ShowInfoLoadingAction(OrderInfoView view) {
        this.view = view;
    }

    static Action0 create(OrderInfoView view) {
        return new ShowInfoLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
