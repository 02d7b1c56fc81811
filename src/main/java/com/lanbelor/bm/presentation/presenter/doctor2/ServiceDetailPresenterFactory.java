/*
 * Builds a ServiceDetailPresenter from an Android Context: the constructor stores the Context
 * before bindDependencies reads it to assign serviceService from ContextServiceRepository, and
 * updateContext swaps the Context and rebinds that field.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.service.ContextServiceRepository;

public final class ServiceDetailPresenterFactory extends ServiceDetailPresenter {
    private Context context;

    private ServiceDetailPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static ServiceDetailPresenterFactory create(Context context) {
        return new ServiceDetailPresenterFactory(context);
    }

    private void bindDependencies() {
        serviceService = ContextServiceRepository.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
