/*
 * Wraps a RetrieveFormView so that running this Action0 calls its startSubmitting method, which
 * lets presenters hand that view call to RxJava operators that expect an Action0.
 */
package com.lanbelor.bm.presentation.presenter.login;

import com.lanbelor.bm.presentation.view.login.RetrieveFormView;

import rx.functions.Action0;

/**
 * Action0 adapter that calls view.startSubmitting() and keeps the view until released.
 */
final class ShowLoginViewAction implements Action0{

    private final RetrieveFormView view;

    private ShowLoginViewAction(RetrieveFormView view) {
        this.view = view;
    }

    static Action0 create(RetrieveFormView view) {
        return new ShowLoginViewAction(view);
    }

    @Override
    public void call() {
        view.startSubmitting();
    }
}
