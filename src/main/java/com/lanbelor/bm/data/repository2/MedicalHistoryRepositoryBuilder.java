/*
 * Builds a MedicalHistoryRepositoryImpl by hand from a Context, setting medicalHistoryConverter to
 * the mapper from ContextualMedicalHistoryMapper.create instead of the injected one. updateContext
 * swaps in a fresh converter. Streams from later getMedicalHistory calls use it, while streams
 * created earlier keep the converter they captured.
 */
package com.lanbelor.bm.data.repository2;

import android.content.Context;

import com.lanbelor.bm.data.mapper2.ContextualMedicalHistoryMapper;

public final class MedicalHistoryRepositoryBuilder extends MedicalHistoryRepositoryImpl {
    private Context context;

    private MedicalHistoryRepositoryBuilder(Context context) {
        this.context = context;
        initConverter();
    }

    public static MedicalHistoryRepositoryBuilder newInstance(Context context) {
        return new MedicalHistoryRepositoryBuilder(context);
    }

    private void initConverter() {
        this.medicalHistoryConverter = ContextualMedicalHistoryMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initConverter();
    }
}
