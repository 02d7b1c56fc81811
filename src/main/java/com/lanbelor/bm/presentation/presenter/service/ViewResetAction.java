/*
 * Wraps a ServiceDetailView as an RxJava Action0 that calls hideProgress on the view captured by
 * create. Because the constructor is private, create is the only way to get an instance.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceDetailView;

import rx.functions.Action0;

final class ViewResetAction implements Action0 {
    private final ServiceDetailView view;

    private ViewResetAction(ServiceDetailView view) {
        this.view = view;
    }

    static Action0 create(ServiceDetailView view) {
        return new ViewResetAction( view);
    }

    @Override
    public void call() {
        view.hideProgress();
    }
}
