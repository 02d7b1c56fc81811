/*
 * Creates the doctor-list presenter by hand from a Context, assigning the repository and converter
 * through context-based factories instead of annotation injection.
 */
package com.lanbelor.bm.presentation.presenter.outpatient;

import android.content.Context;

import com.lanbelor.bm.data.doctor.DoctorRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class DoctorListPresenterBean extends DoctorListPresenter {

    private Context context;

    private DoctorListPresenterBean(Context context){
        this.context = context ;

        // Both fields must be set here, since loadDoctors uses them.
        injectDependencies() ;
    }

    public static DoctorListPresenterBean create(Context context){
        return new DoctorListPresenterBean(context) ;
    }

    private void injectDependencies(){
        this.doctorUseCase = DoctorRepositoryInjected.create(context) ;
        this.doctorConverter = DoctorConverterFactory.create(context) ;
    }

    /**
     * Both fields are replaced with objects built from the new context.
     */
    public void updateContext(Context context){
        this.context = context ;

        injectDependencies() ;
    }
}
