package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;

import rx.Observable;

/**
 * Each call emits one null item and completes, whatever orderId, remark or status are passed.
 */
public class DefaultPrescriptionOrderDataSource implements PrescriptionOrderDataSource {

    @Override
    public Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(String orderId) {
        return Observable.just(null);
    }

    /**
     * This is the only method here typed with UniResultSingleData, so its null arrives under that
     * wrapper type.
     */
    @Override
    public Observable<UniResultSingleData<Express>> getExpress(String orderId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> updatePrescriptionOrder(String orderId, String remark, String status) {
        return Observable.just(null);
    }
}
