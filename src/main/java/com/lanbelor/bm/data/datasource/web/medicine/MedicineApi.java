/*
 * Retrofit interface that sends a getByMeID RPC call to /Home2/Medical with the id as a query
 * parameter and reads the reply as a UniResult of Medicine.
 */
package com.lanbelor.bm.data.datasource.web.medicine;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Medicine;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface MedicineApi {

    @Headers("_method:getByMeID")
    @HTTP(method = "rpc", path = "/Home2/Medical")
    Observable<UniResult<Medicine>> getMedicine(@Query("id") String id);
}
