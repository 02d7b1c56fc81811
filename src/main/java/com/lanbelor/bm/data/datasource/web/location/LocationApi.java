/*
 * Declares the Retrofit calls for location lookups. One matches a province and city on the app's
 * backend using a custom "rpc" HTTP method, with the operation named in a _method header. The
 * other is a plain GET that asks a separate service for a mobile phone number's location.
 */
package com.lanbelor.bm.data.datasource.web.location;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface LocationApi {

    @HTTP(method = "rpc", path = "/Home/provinces")
    @Headers("_method:matchesLocation")
    Observable<UniResult<Location>> getLocationByProvinceCity(@Query("province") String province, @Query("city") String city);

    @GET("/mobile/get")
    Observable<MobileLocationResult> getMobileLocation(@Query("phone") String phone, @Query("key") String key, @Query("dtype") String dtype);
}
