/*
 * Wraps a view in an Action0 whose call invokes hideProgress; ModifyNamePresenter runs it when the
 * rename request terminates.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.lanbelor.bm.presentation.view.setup.DebugView;

import rx.functions.Action0;

final class ModifyNameViewDAction implements Action0 {

    private final DebugView view;

    private ModifyNameViewDAction(DebugView view) {
        this.view = view;
    }

    static Action0 create(DebugView view) {
        return new ModifyNameViewDAction(view);
    }

    @Override
    public void call() {
        view.hideProgress();
    }
}
