/*
 * An RxJava Action0 that hides the PatientEditView's loading indicator;
 * AddPatientPresenter.uploadAvatar runs it from doOnTerminate, after the upload completes or
 * fails.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.lanbelor.bm.presentation.view.patient.PatientEditView;

import rx.functions.Action0;

final class HideUploadProgressAction implements Action0{

    private final PatientEditView view ;

    private HideUploadProgressAction(PatientEditView view){
        this.view = view;
    }

    static Action0 create(PatientEditView view){
        return new HideUploadProgressAction(view) ;
    }

    @Override
    public void call() {
        view.hideLoading();
    }
}
