package com.lanbelor.bm.presentation.presenter.service;

import rx.functions.Action0;

import com.lanbelor.bm.presentation.view.service.ServiceOrderView;

/**
 * Calls the order view's hideProgress, which dismisses the upload dialog. It runs on subscribe of
 * the upload stream, paired with HideLoadingAction.
 */
final class ShowLoadingAction implements Action0 {
    private final ServiceOrderView view;

    private ShowLoadingAction(ServiceOrderView view) {
        this.view = view;
    }

    static Action0 create(ServiceOrderView view) {
        return new ShowLoadingAction(view);
    }

    @Override
    public void call() {
        view.hideProgress();
    }
}
