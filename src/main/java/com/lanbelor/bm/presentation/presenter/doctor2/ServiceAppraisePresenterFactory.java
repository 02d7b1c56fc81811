/*
 * Builds a ServiceAppraisePresenter from an Android Context: the constructor stores the Context
 * first, since bindDependencies reads it, then assigns appraiseService from
 * OrderDataRepositoryImpl and appraiseConverter from ContextExtendedServiceAppraiseMapper.
 * updateContext swaps the Context and rebinds both.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextExtendedServiceAppraiseMapper;

public final class ServiceAppraisePresenterFactory extends ServiceAppraisePresenter {
    private Context context;

    private ServiceAppraisePresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static ServiceAppraisePresenterFactory create(Context context) {
        return new ServiceAppraisePresenterFactory(context);
    }

    private void bindDependencies() {
        appraiseService = OrderDataRepositoryImpl.create(context);
        appraiseConverter = ContextExtendedServiceAppraiseMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
