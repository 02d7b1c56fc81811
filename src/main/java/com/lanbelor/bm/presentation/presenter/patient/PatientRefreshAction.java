package com.lanbelor.bm.presentation.presenter.patient;

import com.lanbelor.bm.presentation.view.patient.PatientEditView;

import rx.functions.Action0;

/**
 * Wraps the view's showLoading as an Rx Action0; the view is fixed when the action is created.
 */
final class PatientRefreshAction implements Action0 {
    private final PatientEditView view;

    private PatientRefreshAction(PatientEditView view) {
        this.view = view;
    }

    static Action0 create(PatientEditView view) {
        return new PatientRefreshAction(view);
    }

    @Override
    public void call() {
        this.view.showLoading();
    }
}
