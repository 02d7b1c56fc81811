/*
 * Implements the service-order data source by forwarding each call to ServiceOrderApi on the base
 * Retrofit. Methods only adapt arguments: a Page is split into its page and pageSize fields, lists
 * and arrays are wrapped as JsonList, and a blank doctor id becomes an empty string. Responses
 * come back as the API's Observables with no mapping. No state is kept between calls, since each
 * method creates its own proxy.
 */
package com.lanbelor.bm.data.datasource.web.order;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.JsonList;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.order.BaseServiceOrderDataSource;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;

import java.util.List;

import rx.Observable;

public class WebServiceOrderDataSource extends BaseServiceOrderDataSource {

    @Override
    public Observable<UniResult<ServiceOrder>> buildImageAndTelOrder(String userId, String serviceId, String patientId, String disease, String allergicHistory, List<String> inquiry, String description, String[] images) {
        // inquiry arrives as a List and images as an array, so each is wrapped with the JsonList
        // factory matching its type; the API method called here is the one whose header is
        // buildImageAndTelOrder.
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getImageAndTelOrder(userId, serviceId, patientId, disease, allergicHistory, JsonList.ofCollection(inquiry), description, JsonList.ofArray(images));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> buildOperationOrder(String userId, String serviceId, String patientId, String description, String[] images) {
        // Only the image array needs wrapping; the other values are passed through unchanged.
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).buildOperationOrder(userId, serviceId, patientId, description, JsonList.ofArray(images));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> buildOutpatientOrder(String userId, String serviceId, String patientId, String appointmentTime, String isHospitalized) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).buildOutpatientOrder(userId, serviceId, patientId, appointmentTime, isHospitalized);
    }

    /**
     * page must be non-null here and in the other paged methods, because its fields are read
     * directly and a null would throw NullPointerException before any request is built.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getThisMonthOrderList(userId, page.page, page.pageSize);

    }

    /**
     * Pages through the doctors tied to this user's orders, which live under the Doctor path
     * rather than TcOrder.
     */
    @Override
    public Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getUserOrderByDoctorInfo(userId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getImageOrderListById(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getImageOrderList(userId, page.page, page.pageSize);

    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOperationOrderListById(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getOperationOrderList(userId, page.page, page.pageSize);

    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getOutpatientOrderList(userId, page.page, page.pageSize);

    }

    @Override
    public Observable<UniResult<ServiceOrder>> getTelOrderListById(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getTelOrderList(userId, page.page, page.pageSize);
    }

    /**
     * The id is sent under the query name doctorId, while invalidOrder sends a doctor id as did.
     */
    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String doctorId 
            , Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getDoctorAppraiseList(doctorId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfUser(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getUserAppraiseList(userId, page.page, page.pageSize);
    }

    /**
     * Fetches one order by its id; appraiseInfo below uses the same order id to fetch that order's
     * appraisal instead.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> orderInfo(String orderId) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getOrderInfo(orderId);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraiseInfo(String orderId) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getAppraiseByOrderId(orderId);
    }

    /**
     * Scores map by position: overallScore is sent as general, effectScore as effect and
     * attitudeScore as attitude.
     */
    @Override
    public Observable<UniResult<Object>> buildServiceAppraise(String userId, String orderId, String content, int overallScore, int effectScore, int attitudeScore) {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).buildServiceAppraise(userId, orderId, content, overallScore, effectScore, attitudeScore);
    }

    /**
     * Search goes to the history-order endpoint, and the whole filter object is passed as the
     * single params query value.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> searchOrder(String userId, Page page, OrderSearchParams params)   {
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getHistoryOrderList(userId, page.page, page.pageSize, params);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> invalidOrder(String doctorId, String userId, Page page) {
        // A doctor id that CommonUtils.isBlank reports as blank is replaced by an empty string, so
        // did is still sent when no doctor is given instead of being dropped as a null query
        // value.
        return RetrofitManager.getBaseRetrofit().create(ServiceOrderApi.class).getInvalidOrderList(CommonUtils.isBlank(doctorId) ? "" : doctorId, userId, page.page, page.pageSize);
    }
}
