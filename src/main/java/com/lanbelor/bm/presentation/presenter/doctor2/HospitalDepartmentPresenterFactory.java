/*
 * Builds a HospitalDepartmentPresenter from an Android Context: the constructor stores the Context
 * first, since bindDependencies reads it, then assigns hospitalService from
 * ContextRecommendationDataRepository and departmentConverter from DepartmentConverterFactory.
 * updateContext swaps the Context and rebinds both, so the service and its converter come from the
 * same Context.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverterFactory;

public final class HospitalDepartmentPresenterFactory extends HospitalDepartmentPresenter {
    private Context context;

    private HospitalDepartmentPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static HospitalDepartmentPresenterFactory create(Context context) {
        return new HospitalDepartmentPresenterFactory(context);
    }

    private void bindDependencies() {
        hospitalService = ContextRecommendationDataRepository.create(context);
        departmentConverter = DepartmentConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
