/*
 * Builds a MedicineListPresenter whose recommendation repository and medicine mapper come from a
 * supplied Context. create is the only way to construct it, and updateContext stores a new Context
 * and rebuilds both objects together.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapperImpl;

/**
 * the relative Context must be passed.
 * the function {@link #updateContext} rebinds the repository and mapper to another Context.
 */
public final class MedicineListPresenterFactory extends MedicineListPresenter {
    private Context context;

    private MedicineListPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static MedicineListPresenterFactory create(Context context) {
        return new MedicineListPresenterFactory(context);
    }

    /**
     * The context field must already be assigned, since both objects are built from it.
     */
    private void bindDependencies() {
        medicineRepository = ContextRecommendationDataRepository.create(context);
        medicineConverter = MedicineMapperImpl.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
