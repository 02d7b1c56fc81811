/*
 * Forwards prescription-order lookups, delivery lookups and address updates one-to-one to
 * PrescriptionOrderApi. It passes every argument unchanged and creates a new Retrofit proxy per
 * call, keeping no state.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.pharmacy.DefaultPrescriptionOrderDataSource;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;

import rx.Observable;

public class PrescriptionOrderWebDataSource extends DefaultPrescriptionOrderDataSource {
    @Override
    public Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(String prescriptionId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionOrderApi.class)
                .getPrescriptionOrder(prescriptionId);
    }

    /**
     * Returns the UniResultSingleData wrapper from getExpressInfo as is, so callers handle that
     * shape rather than UniResult.
     */
    @Override
    public Observable<UniResultSingleData<Express>> getExpress(String prescriptionId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionOrderApi.class)
                .getExpressInfo(prescriptionId);
    }

    /**
     * orderId, uid and addressId map by position onto the query parameters of the same names, so
     * their order must match the API.
     */
    @Override
    public Observable<UniResult<Object>> updatePrescriptionOrderAddress(String orderId, String uid, String addressId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionOrderApi.class)
                .updatePrescriptionOrderAddress(orderId, uid, addressId);
    }
}
