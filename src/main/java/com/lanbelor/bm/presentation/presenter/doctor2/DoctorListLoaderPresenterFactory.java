/*
 * Builds a DoctorListLoaderPresenter with new and fills its inherited @Bean field by hand: the
 * constructor stores the Context before bindDependencies reads it to set doctorService from
 * DoctorRepositoryInjected. updateContext swaps the Context and rebinds, so later loads use the
 * new repository.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.doctor.DoctorRepositoryInjected;

public final class DoctorListLoaderPresenterFactory extends DoctorListLoaderPresenter {
    private Context context;

    private DoctorListLoaderPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DoctorListLoaderPresenterFactory create(Context context) {
        return new DoctorListLoaderPresenterFactory(context);
    }

    private void bindDependencies() {
        doctorService = DoctorRepositoryInjected.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
