/*
 * Wraps a raw UniResultMapper as an RxJava map step from a UniResult of PrescriptionOrder2 to one
 * of IPrescriptionModel, used by NotificationHandler.notifyPrescription.
 */
package com.lanbelor.bm.startup;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;


import rx.functions.Func1;

/**
 * Adapts a result mapper to an Rx map function for prescription results.
 */
final class PrescriptionResultMapper implements Func1<UniResult<PrescriptionOrder2>, UniResult<IPrescriptionModel>> {
    private final UniResultMapper mapper;

    private PrescriptionResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1<UniResult<PrescriptionOrder2>, UniResult<IPrescriptionModel>> create(UniResultMapper mapper) {
        return new PrescriptionResultMapper(mapper);
    }

    /**
     * The raw mapper's result is cast unchecked, so it must wrap a
     * PrescriptionOrder2-to-IPrescriptionModel converter; because of erasure a mismatch only
     * appears later, as a ClassCastException where items are read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public UniResult<IPrescriptionModel> call(UniResult<PrescriptionOrder2> o) {
        return (UniResult<IPrescriptionModel>) mapper.map(o);
    }
}
