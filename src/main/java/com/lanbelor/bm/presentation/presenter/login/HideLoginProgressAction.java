package com.lanbelor.bm.presentation.presenter.login;

import com.lanbelor.bm.presentation.view.login.LoginFormView;

import rx.functions.Action0;

/**
 * Runs view.hideProgress(); as doOnTerminate in doLogin it fires after both success and error.
 */
final class HideLoginProgressAction implements Action0 {

    private final LoginFormView view;

    private HideLoginProgressAction(LoginFormView view) {
        this.view = view;
    }

    static Action0 create(LoginFormView view) {
        return new HideLoginProgressAction(view);
    }

    @Override
    public void call() {
        view.hideProgress();
    }
}
