/*
 * Builds a HospitalPresenter from an Android Context: the constructor stores the Context before
 * bindDependencies reads it to assign hospitalService and hospitalConverter from Context-based
 * creators. updateContext swaps the Context and rebinds both; a load already running keeps the
 * instances it started with, while the next loadHospitals picks up the new ones.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;

public final class HospitalPresenterFactory extends HospitalPresenter {
    private Context context;

    private HospitalPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static HospitalPresenterFactory create(Context context) {
        return new HospitalPresenterFactory(context);
    }

    private void bindDependencies() {
        hospitalService = ContextRecommendationDataRepository.create(context);
        hospitalConverter = HospitalConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
