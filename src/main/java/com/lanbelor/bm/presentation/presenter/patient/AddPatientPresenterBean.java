/*
 * Builds a patient presenter by hand from a Context, filling the inherited patientRepository and
 * patientModelConverter fields through context-based factories instead of annotation injection.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import android.content.Context;

import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class AddPatientPresenterBean extends PatientListPresenter {

    private Context context ;

    private AddPatientPresenterBean(Context context){
        this.context = context ;

        injectDependencies() ;
    }

    public static AddPatientPresenterBean create(Context context){
        return new AddPatientPresenterBean(context) ;
    }

    private void injectDependencies(){
        this.patientRepository = ContextPatientDataRepository.create(context)  ;
        this.patientModelConverter = PatientConverterFactory.create(context) ;
    }

    /**
     * Swapping the context rebuilds both fields from the new one, replacing the objects made
     * earlier.
     */
    public void updateContext(Context context){
        this.context = context ;

        injectDependencies() ;
    }
}
