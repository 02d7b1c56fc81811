/*
 * Builds an OperationPresenter without annotation injection, creating each of its five
 * collaborators from a Context. The private constructor and create run injectBeans at once, so the
 * presenter is usable straight away. rebindContext swaps the context and rebuilds every
 * collaborator, dropping the previous ones.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.data.service.ContextServiceRepository;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class OperationPresenterBinder extends OperationPresenter {
    /**
     * This field is not final because rebindContext replaces it.
     */
    private Context context;

    private OperationPresenterBinder(Context context) {
        this.context = context;
        injectBeans();
    }

    public static OperationPresenterBinder create(Context context) {
        return new OperationPresenterBinder(context);
    }

    /**
     * Assigns all five protected fields of OperationPresenter. Presenter methods rely on them
     * being set by this point.
     */
    private void injectBeans() {
        this.uploadUseCase = ContextPatientDataRepository.create(this.context);
        this.submitUseCase = OrderDataRepositoryImpl.create(this.context);
        this.serviceUseCase = ContextServiceRepository.create(this.context);
        this.serviceModelMapper = ContextServiceMapper.create(this.context);
        this.serviceOrderModelMapper = ContextServiceOrderMapper.create(this.context);
    }

    /**
     * The order matters: the context is stored first, because injectBeans reads this.context.
     */
    public void rebindContext(Context context) {
        this.context = context;
        injectBeans();
    }

}
