package com.lanbelor.bm.presentation.presenter.service;

import rx.functions.Action0;

import com.lanbelor.bm.presentation.view.service.ServiceOrderView;

/**
 * Calls the order view's showProgress, which opens the upload dialog. It runs on completion or
 * error of the upload stream.
 */
final class HideLoadingAction implements Action0 {
    private final ServiceOrderView view;

    private HideLoadingAction(ServiceOrderView view) {
        this.view = view;
    }

    static Action0 create(ServiceOrderView view) {
        return new HideLoadingAction(view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
