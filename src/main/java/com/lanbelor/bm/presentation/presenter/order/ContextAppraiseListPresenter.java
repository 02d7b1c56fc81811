/*
 * Creates an AppraiseListPresenter with plain new, so the annotation-generated injection of its
 * @Bean fields does not run; init fills orderApi and appraiseMapper from the given Context
 * instead.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextExtendedServiceAppraiseMapper;

public final class ContextAppraiseListPresenter extends AppraiseListPresenter {

    private Context context;

    private ContextAppraiseListPresenter(Context context) {
        this.context = context;
        init();
    }

    public static ContextAppraiseListPresenter create(Context context) {
        return new ContextAppraiseListPresenter(context);
    }

    private void init() {
        orderApi = OrderDataRepositoryImpl.create(context);
        appraiseMapper = ContextExtendedServiceAppraiseMapper.create(context);
    }

    /**
     * Rebuilds both collaborators for the new context; a refresh already running keeps the
     * instances it captured when its chain was built.
     */
    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
