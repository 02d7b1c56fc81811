/*
 * Wraps a RetrieveFormView so that running this Action0 calls its stopSubmitting method, which
 * lets presenters hand that view call to RxJava operators that expect an Action0.
 */
package com.lanbelor.bm.presentation.presenter.login;

import com.lanbelor.bm.presentation.view.login.RetrieveFormView;

import rx.functions.Action0;

/**
 * Action0 adapter that calls view.stopSubmitting() and keeps the view until released.
 */
final class ShowLoginPageAction implements Action0{

    private final RetrieveFormView view;

    private ShowLoginPageAction(RetrieveFormView view) {
        this.view = view;
    }

    static Action0 create(RetrieveFormView view) {
        return new ShowLoginPageAction(view);
    }

    @Override
    public void call() {
        view.stopSubmitting();
    }
}
