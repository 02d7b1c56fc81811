/*
 * Builds a SymptomListPresenter by hand from an Android Context, giving it a context-created
 * search repository and model mapper in place of the annotation-injected ones.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

public final class SymptomListPresenterBean extends SymptomListPresenter {
    private Context context;

    /**
     * The context is assigned before injectDependencies, which passes it to both factories.
     */
    private SymptomListPresenterBean(Context context) {
        this.context = context;
        this.injectDependencies();
    }

    public static SymptomListPresenterBean newInstance(Context context) {
        return new SymptomListPresenterBean(context);
    }

    private void injectDependencies() {
        super.repository = ContextSearchRepository.create(this.context);
        super.mapper = ContextModelDispatchMapper.create(this.context);
    }

    /**
     * A new context replaces both dependencies.
     */
    public void setContext(Context context) {
        this.context = context;
        this.injectDependencies();
    }
}
