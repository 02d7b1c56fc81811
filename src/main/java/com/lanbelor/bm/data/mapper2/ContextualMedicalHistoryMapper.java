/*
 * Builds a MedicalHistoryMapper whose patientMapper is a ContextualPatientMapper2 for the same
 * context. setContext stores the new context and rebuilds that delegate before the next mapping.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualMedicalHistoryMapper extends MedicalHistoryMapper {

    private Context context;

    private ContextualMedicalHistoryMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualMedicalHistoryMapper create(final Context context) {
        return new ContextualMedicalHistoryMapper(context);
    }

    private void initDependencies() {
        this.patientMapper = ContextualPatientMapper2.create(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
