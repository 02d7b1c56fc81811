/*
 * Declares the one Retrofit call that pages through a treatment centre's doctor studio members,
 * sent with the custom "rpc" method and chosen by its _method header.
 */
package com.lanbelor.bm.data.datasource.web.studio;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface DoctorStudioApi {

    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    @Headers("_method:getStudioIdStudioByMemberList")
    Observable<UniResult<Doctor>> fetchDoctorStudios(@Query("treatCenterId") String treatCenterId, @Query("page") int page, @Query("pageSize") int pageSize);
}
