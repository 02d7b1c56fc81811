/*
 * Declares the package-private Retrofit contract for a prescription's order, its delivery details
 * and an address change. Each call is keyed by a prescription id or an order id.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface PrescriptionOrderApi {
    @Headers(value = { "_method:getPrescriptionOrder" })
    @HTTP(method = "rpc", path = "/Order2/PrescriptionOrder")
    Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(@Query("prescriptionId") String prescriptionId);

    /**
     * Unlike its neighbours, this call uses the "/platform/prescription" path and a
     * UniResultSingleData wrapper instead of UniResult.
     */
    @Headers(value = { "_method:getExpressInfo" })
    @HTTP(method = "rpc", path = "/platform/prescription")
    Observable<UniResultSingleData<Express>> getExpressInfo(@Query("prescriptionId") String prescriptionId);

    @Headers(value = { "_method:updatePrescriptionOrderAddress" })
    @HTTP(method = "rpc", path = "/Order2/PrescriptionOrder")
    Observable<UniResult<Object>> updatePrescriptionOrderAddress(@Query("orderId") String orderId, @Query("uid") String uid, @Query("addressId") String addressId);
}
