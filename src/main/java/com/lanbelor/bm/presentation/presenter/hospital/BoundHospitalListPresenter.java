/*
 * Builds a HospitalListPresenter by hand from a Context. bindDependencies sets the recommendation
 * repository and the doctor-and-treat-center mapper from that context. setContext rebuilds both,
 * so later loads use the new instances.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.composite.DoctorAndTreatCenterMapperImpl;

public final class BoundHospitalListPresenter extends HospitalListPresenter {
    private Context context;

    /**
     * Dependencies are set before create returns, so loadHospitals has them ready.
     */
    private BoundHospitalListPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundHospitalListPresenter create(android.content.Context context) {
        return new BoundHospitalListPresenter(context);
    }

    private void bindDependencies() {
        repository = ContextRecommendationDataRepository.create(context);
        hospitalListModel = DoctorAndTreatCenterMapperImpl.create(context);
    }

    /**
     * Reassigns the context and creates new repository and mapper objects from it.
     */
    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
