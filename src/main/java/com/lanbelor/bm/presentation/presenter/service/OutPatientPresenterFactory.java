/*
 * Creates an OutPatientPresenter without annotation injection by setting its four inherited
 * dependencies from a Context: the submit use case, the order model mapper, the service use case
 * and the service model mapper.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.data.service.ContextServiceRepository;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class OutPatientPresenterFactory extends OutPatientPresenter {
    private Context context;
    
    private OutPatientPresenterFactory(Context context) {
        this.context = context;
        initDependencies();
    }

    public static OutPatientPresenterFactory create(Context context) {
        return new OutPatientPresenterFactory( context);
    }

    /**
     * Every dependency is built from the current context field, so context must be assigned first.
     * reinitialize reruns this, replacing all four.
     */
    private void initDependencies() {
        submitUseCase = OrderDataRepositoryImpl.create(context);
        orderModelMapper = ContextServiceOrderMapper.create(context);
        serviceUseCase = ContextServiceRepository.create(context);
        serviceModelMapper = ContextServiceMapper.create(context);
    }
    
    public void reinitialize(Context context) {
        this.context = context;
        initDependencies();
    }
}
