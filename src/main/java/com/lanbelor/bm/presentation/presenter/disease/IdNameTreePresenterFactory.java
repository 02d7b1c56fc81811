/*
 * Builds an IdNameTreePresenter whose repository and IdName mapper are created from a supplied
 * Context. updateContext stores a new Context and rebuilds both.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextIdNameRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextIdNameMapper;

public final class IdNameTreePresenterFactory extends IdNameTreePresenter {
    private Context context;

    private IdNameTreePresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static IdNameTreePresenterFactory create(Context context) {
        return new IdNameTreePresenterFactory(context);
    }

    /**
     * Uses the context field, so it is called only after that field is set.
     */
    private void bindDependencies() {
        idNameRepository = ContextIdNameRepository.create(context);
        idNameConverter = ContextIdNameMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
