/*
 * Builds a ServicePresenter from an Android Context: the constructor stores the Context before
 * bindDependencies reads it to assign serviceService from ContextServiceRepository and
 * serviceConverter from ContextServiceMapper. updateContext swaps the Context and rebinds both
 * fields, and the next loadService picks them up.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.service.ContextServiceRepository;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceMapper;

public final class ServicePresenterFactory extends ServicePresenter {
    private Context context;

    private ServicePresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static ServicePresenterFactory create(Context context) {
        return new ServicePresenterFactory(context);
    }

    private void bindDependencies() {
        serviceService = ContextServiceRepository.create(context);
        serviceConverter = ContextServiceMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
