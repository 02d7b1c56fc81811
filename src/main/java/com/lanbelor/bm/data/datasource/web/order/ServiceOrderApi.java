/*
 * Declares the Retrofit calls for service orders, their appraisals and the doctors linked to a
 * user's orders. Every call uses the custom "rpc" HTTP method against /Order2/TcOrder,
 * /User2/ServiceAppraise or /User2/Doctor. Most order calls share the TcOrder path and differ only
 * in their _method header and query values, so the header is what selects the operation. Paged
 * calls take page and pageSize as ints. Lists such as images and inquiry are typed as JsonList and
 * search filters as OrderSearchParams, so Retrofit turns them into query strings with the Retrofit
 * instance's string converter or their toString.
 */
package com.lanbelor.bm.data.datasource.web.order;

import com.bm.lib.common.android.common.functional.JsonList;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface ServiceOrderApi {

    /**
     * 获取本月预约单
     */
    @Headers("_method:getByUserIdThisMonthOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getThisMonthOrderList(@Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 获取历史预约单
     */
    @Headers("_method:getByUserIdHistoryOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getHistoryOrderList(@Query("uid") String userId
            , @Query("page") int page, @Query("pageSize") int pageSize, @Query("params") OrderSearchParams params);

    /**
     * 获取失效订单
     */
    @Headers("_method:invalidOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getInvalidOrderList(@Query("did") String doctorId, @Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 发表评论
     */
    @Headers("_method:buildServiceAppraise")
    @HTTP(method = "rpc", path = "/User2/ServiceAppraise")
    Observable<UniResult<Object>> buildServiceAppraise(@Query("uid") String userId, @Query("orderId") String orderId, @Query("content") String content
            , @Query("general") int general, @Query("effect") int effect, @Query("attitude") int attitude);

    /**
     * 订单列表
     */
    @Headers("_method:getUserIdByOutpatientOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getOutpatientOrderList(@Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订单列表
     */
    @Headers("_method:getUserIdByImageOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getImageOrderList(@Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订单列表
     */
    @Headers("_method:getUserIdByTelOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getTelOrderList(@Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订单列表
     */
    @Headers("_method:getUserIdByOperationOrderList")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getOperationOrderList(@Query("uid") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订单详情
     */
    @Headers("_method:orderInfo")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getOrderInfo(@Query("orderId") String id);

    /**
     * 订单评价详情
     */
    @Headers("_method:getOrderIdByServiceAppraise")
    @HTTP(method = "rpc", path = "/User2/ServiceAppraise")
    Observable<UniResult<ServiceAppraise>> getAppraiseByOrderId(@Query("orderId") String id);

    /**
     * 获取用户订单对应的医生
     */
    @Headers("_method:getUserOrderByDoctorInfo")
    @HTTP(method = "rpc", path = "/User2/Doctor")
    Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(@Query("uid") String userId,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize);

    /**
     * 获取医生的所有评论
     */
    @Headers("_method:getDIdByServiceAppraiseList")
    @HTTP(method = "rpc", path = "/User2/ServiceAppraise")
    Observable<UniResult<ServiceAppraise>> getDoctorAppraiseList(@Query("doctorId") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取用户的所有评论
     */
    @Headers("_method:getUserIdByServiceAppraiseList")
    @HTTP(method = "rpc", path = "/User2/ServiceAppraise")
    Observable<UniResult<ServiceAppraise>> getUserAppraiseList(@Query("uid") String id, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 创建手术预约单
     */
    @Headers("_method:buildOperationOrder")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> buildOperationOrder(@Query("uid") String userId, @Query("serviceId") String serviceId,
                                                            @Query("patientId") String patientId,
                                                            @Query("description") String description,
                                                            @Query("images") JsonList images);

    /**
     * 创建门诊预约单
     */
    @Headers("_method:buildOutpatientOrder")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> buildOutpatientOrder(@Query("uid") String userId, @Query("serviceId") String serviceId,
                                                             @Query("patientId") String patientId,
                                                             @Query("appointmentTime") String appointmentTime,
                                                             @Query("isHospitalized") String isHospitalized);

    /**
     * 创建图文&电话预约单
     */
    @Headers("_method:buildImageAndTelOrder")
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> getImageAndTelOrder(@Query("uid") String userId, @Query("serviceId") String serviceId,
                                                            @Query("patientId") String patientId,
                                                            @Query("disease") String disease,
                                                            @Query("allergicHistory") String allergicHistory,
                                                            @Query("inquiry") JsonList inquiry,
                                                            @Query("description") String description,
                                                            @Query("images") JsonList images);

}
