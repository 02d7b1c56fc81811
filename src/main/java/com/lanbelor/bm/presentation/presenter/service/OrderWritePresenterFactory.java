/*
 * Creates an OrderWritePresenter without annotation injection by setting its three inherited
 * dependencies from a Context: the upload use case, the order use case and the order mapper.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class OrderWritePresenterFactory extends OrderWritePresenter {
    private Context context;
    
    private OrderWritePresenterFactory(Context context) {
        this.context = context;
        initPointcuts();
    }

    public static OrderWritePresenterFactory create(Context context) {
        return new OrderWritePresenterFactory( context);
    }

    /**
     * This reads the context field, so it must run after context is assigned. reinitialize repeats
     * it for a new Context, replacing all three dependencies.
     */
    private void initPointcuts() {
        imageUploadUseCase = ContextPatientDataRepository.create(context);
        serviceOrderUseCase = OrderDataRepositoryImpl.create(context);
        serviceOrderConverter = ContextServiceOrderMapper.create(context);
    }
    
    public void reinitialize(Context context) {
        this.context = context;
        initPointcuts();
    }
}
