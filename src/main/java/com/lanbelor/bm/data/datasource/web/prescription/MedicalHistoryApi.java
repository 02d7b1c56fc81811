/*
 * Declares the package-private Retrofit contract that fetches a medical history by order id from
 * the "/zmdoctor/prescription" rpc service. The "getMedicalHistoryByOrderNo" header selects the
 * operation.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicalHistory;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface MedicalHistoryApi {
    @Headers(value = { "_method:getMedicalHistoryByOrderNo" })
    @HTTP(method = "rpc", path = "/zmdoctor/prescription")
    Observable<UniResult<MedicalHistory>> getMedicalHistoryByOrderNo(@Query("orderId") String orderId);
}
