/*
 * Action0 that closes the view's progress dialog; the presenter runs it from doOnTerminate, so it
 * fires after each download attempt completes or fails.
 */
package com.lanbelor.bm.upgrade.presentation.presenter;

import com.lanbelor.bm.upgrade.presentation.view.UpgradeView;

import rx.functions.Action0;

final class HideProgressAction implements Action0 {

    private final UpgradeView view;

    private HideProgressAction(UpgradeView view) {
        this.view = view;
    }

    static Action0 create(UpgradeView view) {
        return new HideProgressAction(view);
    }

    @Override
    public void call() {
        view.dismissProgressDialog();
    }
}
