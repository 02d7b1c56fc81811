package com.lanbelor.bm.presentation.presenter.login;

import com.lanbelor.bm.presentation.view.login.LoginFormView2;

import rx.functions.Action0;

/**
 * Action0 adapter that calls view.stopSubmitting() and keeps the view until released.
 */
final class ShowLoginErrorAction implements Action0 {

    private final LoginFormView2 view;

    private ShowLoginErrorAction(LoginFormView2 view) {
        this.view = view;
    }

    static Action0 create(LoginFormView2 view) {
        return new ShowLoginErrorAction(view);
    }

    @Override
    public void call() {
        view.stopSubmitting();
    }
}
