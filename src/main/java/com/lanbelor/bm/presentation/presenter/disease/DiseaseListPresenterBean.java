/*
 * Builds a DiseaseListPresenter2 by hand from an Android Context rather than through annotation
 * injection, creating its repository and mapper from that context.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

public final class DiseaseListPresenterBean extends DiseaseListPresenter2 {
    private Context context;

    /**
     * The context is stored before injectDependencies because both factories read it.
     */
    private DiseaseListPresenterBean(Context context) {
        this.context = context;
        this.injectDependencies();
    }

    public static DiseaseListPresenterBean newInstance(Context context) {
        return new DiseaseListPresenterBean(context);
    }

    /**
     * Overwrites the inherited repository and mapper fields directly.
     */
    private void injectDependencies() {
        super.repository = ContextSearchRepository.create(this.context);
        super.mapper = ContextModelDispatchMapper.create(this.context);
    }

    /**
     * Swapping the context rebuilds both dependencies, and the older instances are dropped.
     */
    public void setContext(Context context) {
        this.context = context;
        this.injectDependencies();
    }
}
