/*
 * An RxJava Action0 that shows the PatientEditView's loading indicator; AddPatientPresenter.save
 * runs it from doOnSubscribe, before the save request goes out.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.lanbelor.bm.presentation.view.patient.PatientEditView;

import rx.functions.Action0;

final class ShowSaveProgressAction implements Action0{

    private final PatientEditView view ;

    private ShowSaveProgressAction(PatientEditView view){
        this.view = view;
    }

    static Action0 create(PatientEditView view){
        return new ShowSaveProgressAction(view) ;
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
