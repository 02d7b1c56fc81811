/*
 * Wraps a view in an Action0 whose call invokes showProgress; ModifyNamePresenter runs it when the
 * rename request is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.DebugView;

import rx.functions.Action0;

final class ModifyNameViewCAction implements Action0 {

    private final DebugView view;

    private ModifyNameViewCAction(DebugView view) {
        this.view = view;
    }

    static Action0 create(DebugView view) {
        return new ModifyNameViewCAction(view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
