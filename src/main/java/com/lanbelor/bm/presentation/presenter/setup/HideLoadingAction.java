/*
 * Wraps a view in an Action0 whose call invokes showProgress; AccountCenterPresenter runs it when
 * the upload stream terminates.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.AccountManageView;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {

    private final AccountManageView view;

    private HideLoadingAction(AccountManageView view) {
        this.view = view;
    }

    static Action0 create(AccountManageView view) {
        return new HideLoadingAction(view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
