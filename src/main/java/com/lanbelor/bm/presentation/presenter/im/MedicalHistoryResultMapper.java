/*
 * Adapts a raw UniResultMapper to a Func1 so that MedicalHistoryPresenter can convert a patient
 * result into a medical-history result within its map chain.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;


import rx.functions.Func1;

final class MedicalHistoryResultMapper implements Func1<UniResult<PatientBase>, UniResult<IMedicalHistoryModel>> {

    private final UniResultMapper converter;

    private MedicalHistoryResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1<UniResult<PatientBase>, UniResult<IMedicalHistoryModel>> create(UniResultMapper converter) {
        return new MedicalHistoryResultMapper(converter);
    }

    @Override
    public UniResult<IMedicalHistoryModel> call(UniResult<PatientBase> listUniResult) {
        // The raw mapper returns an untyped result. This cast relies on the mapper wrapping a
        // PatientBase to IMedicalHistoryModel converter, and that pairing is not checked when this
        // line runs.
        return (UniResult<IMedicalHistoryModel>) converter.map(listUniResult);
    }
}
