/*
 * Wraps a view in an Action0 whose call invokes refresh; AccountCenterPresenter runs it when the
 * avatar upload stream is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.AccountManageView;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {

    private final AccountManageView view;

    private ShowLoadingAction(AccountManageView view) {
        this.view = view;
    }

    static Action0 create(AccountManageView view) {
        return new ShowLoadingAction(view);
    }

    @Override
    public void call() {
        view.refresh();
    }
}
