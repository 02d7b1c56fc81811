/*
 * Wraps a ServiceView as an RxJava Action0 that calls showLoading on the view captured by create.
 * ServiceViewStopAction pairs with it by calling hideLoading.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceView;

import rx.functions.Action0;

final class ServiceViewStartAction implements Action0 {
    private final ServiceView view;

    private ServiceViewStartAction(ServiceView view) {
        this.view = view;
    }

    static Action0 create(ServiceView view) {
        return new ServiceViewStartAction( view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
