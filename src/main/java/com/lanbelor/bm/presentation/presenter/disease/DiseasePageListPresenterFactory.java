/*
 * Builds a DiseasePageListPresenter whose repository and mapper come from a supplied Context. The
 * constructor and updateContext both store the Context and then rebuild the pair through
 * bindDependencies.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

public final class DiseasePageListPresenterFactory extends DiseasePageListPresenter {
    private Context context;

    private DiseasePageListPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DiseasePageListPresenterFactory create(Context context) {
        return new DiseasePageListPresenterFactory(context);
    }

    /**
     * Depends on the context field, so it must be assigned before this call.
     */
    private void bindDependencies() {
        diseasePageRepository = ContextSearchRepository.create(context);
        diseasePageConverter = ContextModelDispatchMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
