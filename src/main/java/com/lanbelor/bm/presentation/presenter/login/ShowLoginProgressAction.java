package com.lanbelor.bm.presentation.presenter.login;

import com.lanbelor.bm.presentation.view.login.LoginFormView;

import rx.functions.Action0;

/**
 * Runs view.showProgress(); doLogin uses it as doOnSubscribe, so it fires on each subscription.
 */
final class ShowLoginProgressAction implements Action0 {

    private final LoginFormView view;

    private ShowLoginProgressAction(LoginFormView view) {
        this.view = view;
    }

    static Action0 create(LoginFormView view) {
        return new ShowLoginProgressAction(view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
