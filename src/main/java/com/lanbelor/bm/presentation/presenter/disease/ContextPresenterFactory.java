/*
 * Builds a HospitalListPresenter whose inherited repository and mapper fields are assigned from a
 * given Android Context. The private constructor and updateContext both store the Context and then
 * call bindDependencies, so the two fields always come from the same Context.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;

/**
 * the relative Context must be passed.
 * the function {@link #updateContext} rebinds the repository and mapper to another Context.
 */
public final class ContextPresenterFactory extends HospitalListPresenter {
    private Context context;

    private ContextPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static ContextPresenterFactory create(Context context) {
        return new ContextPresenterFactory(context);
    }

    /**
     * Both objects are built from the context field, so that field must be set first; the
     * constructor and updateContext both do this.
     */
    private void bindDependencies() {
        repository = ContextRecommendationDataRepository.create(context);
        mapper = HospitalConverterFactory.create(context);
    }

    /**
     * Only future calls use the new pair; the old repository and mapper are simply replaced.
     */
    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
