package com.lanbelor.bm.presentation.presenter.service;

import rx.functions.Action0;

import com.lanbelor.bm.presentation.view.service.ServiceOrderView;

/**
 * Shows the order view's progress. It is paired with HideLoadingAction around the upload stream.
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
        view.showProgress();
    }
}
