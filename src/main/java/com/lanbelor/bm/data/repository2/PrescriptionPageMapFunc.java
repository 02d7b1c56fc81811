/*
 * Adapts a UniResultMapper into a Func1 so listPrescriptions can map each UniResult of
 * Prescription to one of PrescriptionOrder2. Because wrap takes a raw mapper, callers must pass
 * one built for these two types; the compiler will not catch a mismatch.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;

import rx.functions.Func1;

final class PrescriptionPageMapFunc implements Func1<UniResult<Prescription>, UniResult<PrescriptionOrder2>> {
    private final UniResultMapper<Prescription, PrescriptionOrder2> converter;

    @SuppressWarnings("unchecked")
    private PrescriptionPageMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new PrescriptionPageMapFunc(converter);
    }

    @Override
    public UniResult<PrescriptionOrder2> call(UniResult<Prescription> prescriptionUniResult) {
        return converter.map2(prescriptionUniResult);
    }
}
