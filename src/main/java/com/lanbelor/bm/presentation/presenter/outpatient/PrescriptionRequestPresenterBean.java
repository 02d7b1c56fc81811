/*
 * Builds the prescription presenter by hand from a Context, filling the inherited service and
 * order mapper through context-based factories rather than annotation injection. updateContext
 * swaps the context and rebuilds both.
 */
package com.lanbelor.bm.presentation.presenter.outpatient;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class PrescriptionRequestPresenterBean extends PrescriptionRequestPresenter {

    private Context context ;

    private PrescriptionRequestPresenterBean(Context context){
        this.context = context ;
        // Must run before submit is used, since both fields stay unset otherwise.
        initJoinPoints();
    }

    public static PrescriptionRequestPresenterBean create(Context context){
        return new PrescriptionRequestPresenterBean(context) ;
    }

    private void initJoinPoints(){
        this.prescriptionUseCase = RepositoryFactory.create(context) ;
        this.prescriptionConverter = ContextServiceOrderMapper.create(context) ;
    }

    public void updateContext(Context context){
        this.context = context ;
        initJoinPoints();
    }
}
