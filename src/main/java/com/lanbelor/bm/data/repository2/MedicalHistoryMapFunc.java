/*
 * Lets Observable.map run a UniResultMapper over each UniResult of MedicalHistory, giving a
 * UniResult of PatientBase. wrap returns a raw Func1, so the element types of the mapper it
 * receives are not checked at compile time.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.domain.model.service.PatientBase;

import rx.functions.Func1;

final class MedicalHistoryMapFunc implements Func1<UniResult<MedicalHistory>, UniResult<PatientBase>> {
    private final UniResultMapper<MedicalHistory, PatientBase>
            converter;

    @SuppressWarnings("unchecked")
    private MedicalHistoryMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new MedicalHistoryMapFunc(converter);
    }

    @Override
    public UniResult<PatientBase> call(UniResult<MedicalHistory> medicalHistoryUniResult) {
        return converter.map2(medicalHistoryUniResult);
    }
}
