/*
 * Wraps a view in an Action0 whose call invokes hideProgress; ModifyPasswordPresenter runs it when
 * the password request terminates.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.ModifyNameView;

import rx.functions.Action0;

final class ViewFAction implements Action0 {

    private final ModifyNameView view;

    private ViewFAction(ModifyNameView view) {
        this.view = view;
    }

    static Action0 create(ModifyNameView view) {
        return new ViewFAction(view);
    }

    @Override
    public void call() {
        view.hideProgress();
    }
}
