/*
 * Builds an ExtendedServiceAppraiseMapper whose patient, service and service-order mappers are
 * created from one Android Context instead of being injected. Each of these is itself a
 * context-built variant, so nested doctor, history, prescription and message mappers share that
 * context. Calling setContext rebuilds all three.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class ContextExtendedServiceAppraiseMapper extends ExtendedServiceAppraiseMapper {
    private Context context;

    private ContextExtendedServiceAppraiseMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.patientMapper = PatientConverterFactory.create(context);
        this.serviceMapper = ContextServiceMapper.create(context);
        this.serviceOrderMapper = ContextServiceOrderMapper.create(context);
    }

    public static ContextExtendedServiceAppraiseMapper create(Context context) {
        return new ContextExtendedServiceAppraiseMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
