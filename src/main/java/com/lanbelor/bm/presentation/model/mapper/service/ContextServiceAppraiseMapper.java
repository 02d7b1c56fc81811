/*
 * Hand-wires a ServiceAppraiseMapper with context-built patient, service and service-order mappers
 * in place of annotation injection. The service-order mapper in turn builds its own service,
 * history, prescription and last-message mappers from the same context. Calling setContext
 * rebuilds all three and drops the earlier instances.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class ContextServiceAppraiseMapper extends ServiceAppraiseMapper {
    private Context context;

    private ContextServiceAppraiseMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.patientMapper = PatientConverterFactory.create(context);
        this.serviceMapper = ContextServiceMapper.create(context);
        this.serviceOrderMapper = ContextServiceOrderMapper.create(context);
    }

    public static ContextServiceAppraiseMapper create(Context context) {
        return new ContextServiceAppraiseMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
