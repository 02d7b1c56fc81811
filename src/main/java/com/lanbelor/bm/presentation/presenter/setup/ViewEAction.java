/*
 * Wraps a view in an Action0 whose call invokes showProgress; ModifyPasswordPresenter runs it when
 * the password request is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.ModifyNameView;

import rx.functions.Action0;

final class ViewEAction implements Action0 {

    private final ModifyNameView view;

    private ViewEAction(ModifyNameView view) {
        this.view = view;
    }

    static Action0 create(ModifyNameView view) {
        return new ViewEAction(view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
