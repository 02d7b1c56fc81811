/*
 * Implements the prescription-order read, the express lookup and the order address update without
 * keeping any state.
 */
package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;

import rx.Observable;

/**
 * Each call emits one null item and completes, whatever arguments are passed.
 */
public class DefaultPrescriptionOrderDataSource implements PrescriptionOrderDataSource {

    @Override
    public Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(String prescriptionId) {
        return Observable.just(null);
    }

    /**
     * The declared item type is UniResultSingleData, yet the emitted value is null, so subscribers
     * must check for null before reading it.
     */
    @Override
    public Observable<UniResultSingleData<Express>> getExpress(String prescriptionId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> updatePrescriptionOrderAddress(String orderId, String userId, String addressId) {
        return Observable.just(null);
    }
}
