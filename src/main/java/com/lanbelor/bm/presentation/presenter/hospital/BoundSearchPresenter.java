/*
 * Builds a HospitalSearchPresenter by hand from a Context. bindDependencies sets the
 * recommendation repository and the hospital converter from it. setContext swaps the context and
 * rebuilds both for later searches.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;

public final class BoundSearchPresenter extends HospitalSearchPresenter {
    private Context context;

    /**
     * Private, so the dependencies are bound whenever an instance exists.
     */
    private BoundSearchPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundSearchPresenter create(android.content.Context context) {
        return new BoundSearchPresenter(context);
    }

    private void bindDependencies() {
        repository = ContextRecommendationDataRepository.create(context);
        hospitalModel = HospitalConverterFactory.create(context);
    }

    /**
     * Later calls to search use the repository and converter built here.
     */
    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
