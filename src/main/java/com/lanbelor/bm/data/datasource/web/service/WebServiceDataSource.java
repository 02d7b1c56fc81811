/*
 * Implements BaseServiceDataSource by forwarding each call to ServiceApi and returning the
 * Retrofit Observable unchanged. Each method creates a new ServiceApi proxy from
 * RetrofitManager.getBaseRetrofit() at call time, and the class keeps no fields. Every method
 * except getDidByServiceList passes its string arguments through StringUtils.toDisplayString
 * before sending. Paged methods unpack Page into its page and pageSize fields.
 */
package com.lanbelor.bm.data.datasource.web.service;

import com.bm.lib.common.android.common.functional.StringUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.service.BaseServiceDataSource;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;

import rx.Observable;

public class WebServiceDataSource extends BaseServiceDataSource {
    public WebServiceDataSource() {
    }

    @Override
    public Observable<UniResult<Service>> servicesOfDoctor(String did) {
        return RetrofitManager.getBaseRetrofit()
                .create(ServiceApi.class)
                .servicesOfDoctor(StringUtils.toDisplayString(did));
    }

    @Override
    public Observable<UniResult<Service>> servicesOfCategory(String categoryId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .servicesOfCategory(StringUtils.toDisplayString(categoryId), page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Service>> hottestService() {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class).hottestService();
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisingOfDoctor(String did, Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .appraisingOfDoctor(StringUtils.toDisplayString(did), page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraise(String did, String targetId, String orderId, String content, int rate) {
        // The did argument is sent as the doctorId query, and all four strings go through
        // toDisplayString while rate is passed unchanged.
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class).appraise(StringUtils.toDisplayString(did),
                StringUtils.toDisplayString(targetId), StringUtils.toDisplayString(orderId),
                StringUtils.toDisplayString(content), rate);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfDietitian(Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .servicesOfDietitian(page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfNaming(Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .servicesOfNaming(page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Service>> servicesOfPsychological(Page page) {
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .servicesOfPsychological(page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Service>> getDidByServiceList(String doctorId, String classId) {
        // doctorId and classId are passed as given, without toDisplayString, and classId is sent
        // under the cateId query name.
        return RetrofitManager.getBaseRetrofit().create(ServiceApi.class)
                .getDidByServiceList(doctorId, classId);

    }
}
