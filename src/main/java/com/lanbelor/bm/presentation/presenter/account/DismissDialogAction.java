package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.RechargeView;

import rx.functions.Action0;

/**
 * Action0 that calls hideProgress on the given RechargeView. RechargePresenter runs it when
 * the recharge request terminates.
 */
final class DismissDialogAction implements Action0 {

    private final RechargeView view;

    private DismissDialogAction(RechargeView view) {
        this.view = view;
    }

    static Action0 create(RechargeView view) {
        return new DismissDialogAction(view);
    }

    @Override public void call() {
        view.hideProgress();
    }
}
