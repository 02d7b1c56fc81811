/*
 * Builds a DoctorListPresenter2 from an Android Context: the constructor stores the Context before
 * bindDependencies reads it, and bindDependencies assigns the inherited repository and doctorModel
 * from OrderDataRepositoryImpl and ContextExtendedServiceAppraiseMapper. updateContext swaps the
 * Context and rebinds both.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextExtendedServiceAppraiseMapper;

public final class DoctorPresenterFactory extends DoctorListPresenter2 {
    private Context context;

    private DoctorPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DoctorPresenterFactory create(Context context) {
        return new DoctorPresenterFactory(context);
    }

    private void bindDependencies() {
        repository = OrderDataRepositoryImpl.create(context);
        doctorModel = ContextExtendedServiceAppraiseMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
