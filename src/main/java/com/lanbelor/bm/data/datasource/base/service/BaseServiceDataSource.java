/*
 * Supplies a do-nothing ServiceDataSource: each of its nine methods ignores its arguments and
 * returns an Observable that emits one null item and then completes. Subclasses override just the
 * calls they can serve, so any call left alone still hands subscribers a null result rather than
 * an error.
 */
package com.lanbelor.bm.data.datasource.base.service;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;

import rx.Observable;

/**
 * Concrete, so it can also be used as it is, in which case every subscriber must be ready for a
 * null UniResult.
 */
public class BaseServiceDataSource implements ServiceDataSource {

    @Override
    public Observable<UniResult<Service>> servicesOfDoctor(String doctorId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfCategory(String categoryId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> hottestService() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisingOfDoctor(String doctorId, Page page) {
        return Observable.just(null);
    }

    /**
     * The last argument is called stars in the interface; here it is unused like all the others.
     */
    @Override
    public Observable<UniResult<ServiceAppraise>> appraise(String userId, String serviceId, String orderId, String content, int score) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfDietitian(Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfNaming(Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfPsychological(Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Service>> getDidByServiceList(String doctorId, String cateId) {
        return Observable.just(null);
    }
}
