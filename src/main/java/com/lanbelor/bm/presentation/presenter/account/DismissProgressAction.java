package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.RechargeView;

import rx.functions.Action0;

/**
 * Action0 that calls showProgress on the given RechargeView. RechargePresenter runs it when
 * the recharge request is subscribed.
 */
final class DismissProgressAction implements Action0 {

    private final RechargeView view;

    private DismissProgressAction(RechargeView view) {
        this.view = view;
    }

    static Action0 create(RechargeView view) {
        return new DismissProgressAction(view);
    }

    @Override public void call() {
        view.showProgress();
    }
}
