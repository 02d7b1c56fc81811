/*
 * Builds a PagedDiseasePresenter whose repository and mapper are created from a supplied Context.
 * The constructor and updateContext both set the Context first and then rebuild the pair.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

public final class PagedDiseasePresenterFactory extends PagedDiseasePresenter {
    private Context context;

    private PagedDiseasePresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static PagedDiseasePresenterFactory create(Context context) {
        return new PagedDiseasePresenterFactory(context);
    }

    /**
     * Relies on the context field already being set.
     */
    private void bindDependencies() {
        pagedDiseaseRepository = ContextSearchRepository.create(context);
        pagedDiseaseConverter = ContextModelDispatchMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
