/*
 * Builds a TreatCenterPresenter without annotation injection, wiring its repository and converter
 * from an Android Context. The context is kept so that updateContext can swap it and rebuild both
 * dependencies.
 */
package com.lanbelor.bm.presentation.presenter.treatcenter;

import android.content.Context;

import com.lanbelor.bm.data.repository.doctor2.ContextDoctorRepository;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class TreatCenterPresenterProvider extends TreatCenterPresenter {

    private Context context;

    private TreatCenterPresenterProvider(Context context) {
        this.context = context;
        initDependencies();
    }

    public static TreatCenterPresenterProvider create(Context context) {
        return new TreatCenterPresenterProvider(context);
    }

    /**
     * Each call creates new repository and converter instances and replaces the old ones instead
     * of updating them.
     */
    private void initDependencies() {
        interactor = ContextDoctorRepository.create(context);
        converter = DoctorConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
