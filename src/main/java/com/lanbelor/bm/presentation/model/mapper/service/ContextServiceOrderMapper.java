/*
 * Provides a ServiceOrderMapper with its four collaborators built from one Android Context. These
 * are a context-built ServiceMapper, medical-history and prescription mappers from their create
 * methods, and a ContextLastMsgMapper used for image orders. The context is stored before init
 * runs, and setContext repeats the wiring so no collaborator keeps the old context.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;
import com.lanbelor.bm.presentation.model.converter2.MedicalHistoryMapperImpl;

public final class ContextServiceOrderMapper extends ServiceOrderMapper {
    private Context context;

    private ContextServiceOrderMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.serviceMapper = ContextServiceMapper.create(context);
        this.medicalHistoryMapper = MedicalHistoryMapperImpl.create(context);
        this.prescriptionMapper = ContextPrescriptionConverter.create(context);
        this.lastMsgMapper = ContextLastMsgMapper.create(context);
    }

    public static ContextServiceOrderMapper create(Context context) {
        return new ContextServiceOrderMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
