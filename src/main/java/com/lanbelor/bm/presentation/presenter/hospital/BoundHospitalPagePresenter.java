/*
 * Builds a HospitalPagePresenter by hand from a Context. bindDependencies creates three objects
 * from it: the recommendation repository, the page mapper and the hospital converter. setContext
 * rebuilds all three from a new context.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.composite.DoctorAndTreatCenterMapperImpl;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;

public final class BoundHospitalPagePresenter extends HospitalPagePresenter {
    private Context context;

    /**
     * Dependencies are ready before create returns, so a paged load can start right after binding.
     */
    private BoundHospitalPagePresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundHospitalPagePresenter create(android.content.Context context) {
        return new BoundHospitalPagePresenter(context);
    }

    private void bindDependencies() {
        repository = ContextRecommendationDataRepository.create(context);
        pageModel = DoctorAndTreatCenterMapperImpl.create(context);
        hospitalModel = HospitalConverterFactory.create(context);
    }

    /**
     * Replaces the repository and both mappers with objects built from the given context.
     */
    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
