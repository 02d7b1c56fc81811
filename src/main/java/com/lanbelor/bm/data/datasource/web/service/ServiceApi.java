/*
 * Declares the remote calls for listing services by category, doctor or fixed group, listing and
 * posting doctor appraisals, and looking up services by doctor and category. Each method uses the
 * custom verb rpc, names the remote function in the _method header and sends its arguments as
 * query parameters. Eight of the nine share the /app/service path, while getDidByServiceList
 * targets /User2/DoctorService. Results arrive as a UniResult inside an rx Observable, so a
 * request is made only when the returned Observable is subscribed.
 */
package com.lanbelor.bm.data.datasource.web.service;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit rpc endpoints for services and their appraisals.
 */
public interface ServiceApi {
    /**
     * page and pageSize are passed through unchecked from the caller's Page, so their numbering
     * and limits are whatever the server applies.
     */
    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:servicesOfCategory")
    Observable<UniResult<Service>> servicesOfCategory(@Query("categoryId") String categoryId,
            @Query("page")int page, @Query("pageSize")int pageSize);

    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:servicesOfDoctor")
    Observable<UniResult<Service>> servicesOfDoctor(@Query("targetId") String targetId);

    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:hottestService")
    Observable<UniResult<Service>> hottestService();

    /**
     * The doctor is identified by the did query here, while appraise names the same kind of id
     * doctorId.
     */
    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:appraisingOfDoctor")
    Observable<UniResult<ServiceAppraise>> appraisingOfDoctor(@Query("did") String did, @Query("page")int page,
            @Query("pageSize")int pageSize);

    /**
     * rate travels as a plain int with no range check on this side.
     */
    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:appraise")
    Observable<UniResult<ServiceAppraise>> appraise(@Query("doctorId") String doctorId, @Query("targetId") String targetId,
            @Query("orderId") String orderId, @Query("content") String content, @Query("rate") int rate);

    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:servicesOfDietitian")
    Observable<UniResult<Service>> servicesOfDietitian(@Query("page") int page, @Query("pageSize") int pageSize);

    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:servicesOfNaming")
    Observable<UniResult<Service>> servicesOfNaming(@Query("page") int page, @Query("pageSize") int pageSize);

    @HTTP(method = "rpc", path = "/app/service")
    @Headers("_method:servicesOfPsychological")
    Observable<UniResult<Service>> servicesOfPsychological(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * This is the only call here on a different path, and its category query is named cateId.
     */
    @HTTP(method = "rpc", path = "/User2/DoctorService")
    @Headers("_method:getDidByServiceList")
    Observable<UniResult<Service>> getDidByServiceList(@Query("doctorId") String doctorId, @Query("cateId") String cateId);

}
