/*
 * Builds a DoctorListPresenter with new and sets its four inherited dependencies by hand: the
 * constructor stores the Context first, since bindDependencies reads it, then replaces each with a
 * Context-based instance. updateContext swaps the Context and rebinds all four together, so the
 * tree source and its mapper, and the doctor source and its converter, each come from the same
 * Context.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextIdNameRepository;
import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextIdNameMapper;

public final class DoctorListPresenterFactory extends DoctorListPresenter {
    private Context context;

    private DoctorListPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DoctorListPresenterFactory create(Context context) {
        return new DoctorListPresenterFactory(context);
    }

    private void bindDependencies() {
        doctorService = ContextIdNameRepository.create(context);
        idNameConverter = ContextIdNameMapper.create(context);

        doctorRepository = ContextRecommendationDataRepository.create(context);
        doctorConverter = DoctorConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
