/*
 * Wraps a ServiceView as an RxJava Action0 that calls hideLoading on the view captured by create.
 * It is the counterpart of ServiceViewStartAction.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceView;

import rx.functions.Action0;

final class ServiceViewStopAction implements Action0 {
    private final ServiceView view;

    private ServiceViewStopAction(ServiceView view) {
        this.view = view;
    }

    static Action0 create(ServiceView view) {
        return new ServiceViewStopAction( view);
    }

    @Override
    public void call() {
        view.hideLoading();
    }
}
