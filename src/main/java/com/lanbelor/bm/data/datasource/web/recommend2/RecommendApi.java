/*
 * Retrofit interface for the getRecommend RPC on /User2/DoctorStudio; both methods call the same
 * remote method with the same query parameters and differ only in how the reply is typed, Doctor
 * or TreatCenter, so the type value sent has to match the method chosen.
 */
package com.lanbelor.bm.data.datasource.web.recommend2;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface RecommendApi {

    /**
     * The params object is turned into query text by the Retrofit instance's converters.
     */
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    @Headers("_method:getRecommend")
    Observable<UniResult<TreatCenter>> getTreatCenters(
            @Query("type") int flag,
            @Query("status") int isRecommendedRequest,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params);

    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    @Headers("_method:getRecommend")
    Observable<UniResult<Doctor>> getDoctors(
            @Query("type") int flag,
            @Query("status") int isRecommendedRequest,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params);
}
