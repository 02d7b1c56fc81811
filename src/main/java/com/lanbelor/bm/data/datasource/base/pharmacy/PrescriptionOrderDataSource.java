/*
 * Declares RxJava calls that read a prescription's order and its express details and change the
 * delivery address of an order.
 */
package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;

import rx.Observable;

public interface PrescriptionOrderDataSource {

    Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(String prescriptionId);

    Observable<UniResult<Object>> updatePrescriptionOrderAddress(String orderId, String userId, String addressId);

    /**
     * Only this call uses UniResultSingleData rather than UniResult.
     */
    Observable<UniResultSingleData<Express>> getExpress(String prescriptionId);
}
