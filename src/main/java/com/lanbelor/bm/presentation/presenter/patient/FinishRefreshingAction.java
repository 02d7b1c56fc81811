/*
 * An RxJava Action0 that tells the PatientListView it was created with to stop refreshing, so a
 * stream hook such as doOnTerminate can take it as a named object.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.lanbelor.bm.presentation.view.patient.PatientListView;

import rx.functions.Action0;

final class FinishRefreshingAction  implements Action0 {

    private final PatientListView view ;

    private FinishRefreshingAction(PatientListView view){
        this.view = view;
    }

    static Action0 create(PatientListView view){
        return new FinishRefreshingAction(view) ;
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
