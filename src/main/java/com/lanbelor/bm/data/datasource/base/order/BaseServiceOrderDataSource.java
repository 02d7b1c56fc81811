/*
 * Gives a body for every ServiceOrderDataSource call: building orders, order lists by type,
 * appraisals, order details, search and invalid orders. Each method ignores its arguments and
 * returns Observable.just(null). A subscriber therefore gets one null item, then completion, and
 * no error. Every interface method has a body here, so a subclass can override only the calls it
 * serves and inherit the null result for the rest.
 */
package com.lanbelor.bm.data.datasource.base.order;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;

import java.util.List;

import rx.Observable;

public class BaseServiceOrderDataSource implements ServiceOrderDataSource {
    /**
     * The five arguments arrive in the interface's order: userId, serviceId, patientId,
     * appointmentTime, isHospitalized.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildOutpatientOrder(String userId, String serviceId, String patientId, String appointmentTime, String isHospitalized) {
        // The emitted item is null, so an onNext that reads fields of the UniResult without a null
        // check throws a NullPointerException.
        return Observable.just(null);
    }

    /**
     * The five arguments arrive in the interface's order: userId, serviceId, patientId,
     * description, images.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildOperationOrder(String userId, String serviceId, String patientId, String description, String[] images) {
        // The images array is never read or copied, so a null or empty array gives the same single
        // null item.
        return Observable.just(null);
    }

    /**
     * The eight arguments arrive in the interface's order: userId, serviceId, patientId,
     * disease, allergicHistory, inquiry, description, images.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildImageAndTelOrder(String userId, String serviceId, String patientId, String disease, String allergicHistory, List<String> inquiry, String description, String[] images) {
        // Neither inquiry nor images is touched, and the result does not depend on any of the
        // eight arguments.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String userId, Page page) {
        // Page is not read, so every page gives the same single null emission.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOperationOrderListById(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getImageOrderListById(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getTelOrderListById(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String doctorId, Page page) {
        // This is keyed by doctorId rather than userId, unlike the other paged list calls here,
        // and the value is still unused.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfUser(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> orderInfo(String orderId) {
        // Both orderInfo and appraiseInfo take an orderId, and neither method looks it up.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraiseInfo(String orderId) {
        return Observable.just(null);
    }

    /**
     * The three ints arrive as the interface's general, effect and attitude scores, in that order.
     * Nothing here checks their range.
     */
    @Override
    public Observable<UniResult<Object>> buildServiceAppraise(String userId, String orderId, String content, int general, int effect, int attitude) {
        // The content, the ids and the scores are all ignored, and the result carries no Object
        // payload, only the null item.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> searchOrder(String userId, Page page, OrderSearchParams params) {
        // A null params is accepted, because params is never dereferenced.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> invalidOrder(String doctorId, String userId, Page page) {
        return Observable.just(null);
    }
}
