package com.lanbelor.bm.presentation.presenter.service;

import com.lanbelor.bm.presentation.view.service.ServiceDetailView;

import rx.functions.Action0;

/**
 * Wraps the view's showProgress as an Action0; the view reference is fixed at creation.
 */
final class ViewInitAction implements Action0 {
    private final ServiceDetailView view;

    private ViewInitAction(ServiceDetailView view) {
        this.view = view;
    }

    static Action0 create(ServiceDetailView view) {
        return new ViewInitAction( view);
    }

    @Override
    public void call() {
        view.showProgress();
    }
}
