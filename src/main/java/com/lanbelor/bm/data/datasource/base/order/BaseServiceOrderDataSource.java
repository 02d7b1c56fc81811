package com.lanbelor.bm.data.datasource.base.order;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;

import java.util.List;

import rx.Observable;

/**
 * No-op ServiceOrderDataSource. Every method returns Observable.just(null), which emits one null
 * item and then completes without error. Subclasses override the calls they support. Subscribers
 * to any call left as is get a null UniResult in onNext and must allow for it.
 */
public class BaseServiceOrderDataSource implements ServiceOrderDataSource {
    /**
     * Arguments bind by position, not name. The third argument is what the interface declares as
     * hospitalId, and the last is its startTime.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildOutpatientOrder(String doctorId, String patientId, String departPpRegId, String visitDate, String patientSymptom) {
        return Observable.just(null);
    }

    /**
     * By position, the second argument is the interface's patientId and the third is its
     * hospitalId.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildOperationOrder(String doctorId, String hospitalId, String patientId, String content, String[] mImagePaths) {
        return Observable.just(null);
    }

    /**
     * The eight arguments arrive in the interface's order: doctorId, patientId, hospitalId,
     * content, service, img, symptom, mImagePaths.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildImageAndTelOrder(String doctorId, String hospitalId, String patientId, String serviceId, String content, List<String> img, String symptom, String[] mImagePaths) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String status, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(String hospitalId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String serviceId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOperationOrderListById(String serviceId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getImageOrderListById(String serviceId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getTelOrderListById(String serviceId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String doctorId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfUser(String hospitalId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> orderInfo(String soId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraiseInfo(String saId) {
        return Observable.just(null);
    }

    /**
     * The three ints arrive as the interface's point, point1 and point2, in that order. Nothing
     * here checks their range.
     */
    @Override
    public Observable<UniResult<Object>> buildServiceAppraise(String soId, String content, String imagePaths, int star, int doctorStar, int nurseStar) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> searchOrder(String keyword, Page page, OrderSearchParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> invalidOrder(String patientId, String hospitalId, Page page) {
        return Observable.just(null);
    }
}
