/*
 * Builds a DiseaseListPresenter whose search repository and dispatch mapper are created from a
 * given Context instead of the annotated defaults. create is the only entry point, and
 * updateContext swaps in a new Context and rebuilds both.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

/**
 * the relative Context must be passed.
 * the function {@link #updateContext} rebinds the repository and mapper to another Context.
 */
public final class DiseaseListPresenterFactory extends DiseaseListPresenter {
    private Context context;


    private DiseaseListPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DiseaseListPresenterFactory create(Context context) {
        return new DiseaseListPresenterFactory(context);
    }

    /**
     * Reads the context field, so it runs only after that field is assigned; both fields are
     * replaced together.
     */
    private void bindDependencies() {
        diseaseListRepository = ContextSearchRepository.create(context);
        diseaseListConverter = ContextModelDispatchMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
