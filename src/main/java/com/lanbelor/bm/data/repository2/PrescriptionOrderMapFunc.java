/*
 * Adapts a UniResultMapper into a Func1 so getPrescriptionOrder can map each UniResult of
 * PrescriptionOrder to one of Payment. The constructor and wrap are raw-typed with warnings
 * suppressed, so the mapper's element types are not checked at compile time.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.PrescriptionOrder;
import com.lanbelor.bm.domain.model.Payment;

import rx.functions.Func1;

final class PrescriptionOrderMapFunc implements Func1<UniResult<PrescriptionOrder>, UniResult<Payment>> {
    private final UniResultMapper<PrescriptionOrder, Payment> converter;

    @SuppressWarnings("unchecked")
    private PrescriptionOrderMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new PrescriptionOrderMapFunc(converter);
    }

    @Override
    public UniResult<Payment> call(UniResult<PrescriptionOrder> PrescriptionOrderUniResult) {
        return converter.map2(PrescriptionOrderUniResult);
    }
}
