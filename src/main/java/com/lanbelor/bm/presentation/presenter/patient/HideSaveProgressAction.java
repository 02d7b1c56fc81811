/*
 * An RxJava Action0 that hides the PatientEditView's loading indicator; AddPatientPresenter.save
 * runs it from doOnTerminate, so it fires after success or error.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.lanbelor.bm.presentation.view.patient.PatientEditView;

import rx.functions.Action0;

final class HideSaveProgressAction implements Action0{

    private final PatientEditView view ;

    private HideSaveProgressAction(PatientEditView view){
        this.view = view;
    }

    static Action0 create(PatientEditView view){
        return new HideSaveProgressAction(view) ;
    }

    @Override
    public void call() {
        view.hideLoading();
    }
}
