/*
 * Adapts a raw UniResultMapper to a Func1 used in a map step of
 * PrescriptionPresenter.loadPrescription, converting a prescription result into a
 * prescription-model result.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;


import rx.functions.Func1;

final class PrescriptionResultMapper implements Func1<UniResult<PrescriptionOrder2>, UniResult<IPrescriptionModel>> {

    private final UniResultMapper converter;

    private PrescriptionResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1<UniResult<PrescriptionOrder2>, UniResult<IPrescriptionModel>> create(UniResultMapper converter) {
        return new PrescriptionResultMapper(converter);
    }

    @Override
    public UniResult<IPrescriptionModel> call(UniResult<PrescriptionOrder2> listUniResult) {
        // The unchecked cast relies on the raw mapper having been built around a
        // PrescriptionOrder2 to IPrescriptionModel converter. A mismatch is not detected at this
        // point.
        return (UniResult<IPrescriptionModel>) converter.map(listUniResult);
    }
}
