/*
 * Declares the service and appraisal calls, each answered asynchronously as an Observable of a
 * UniResult wrapper; several take a Page to choose which slice of results to load.
 */
package com.lanbelor.bm.data.datasource.base.service;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;

import rx.Observable;

public interface ServiceDataSource extends DontProguard {


    /**
     * 获取医生提供的服务
     */
    Observable<UniResult<Service>> servicesOfDoctor(String doctorId);

    /**
     * 根据服务类型获取所有服务
     */
    Observable<UniResult<Service>> servicesOfCategory(String type, Page page);


    /**
     * 获取最热门的服务
     */
    Observable<UniResult<Service>> hottestService();

    /**
     * Returns ServiceAppraise items for one doctor id, one Page at a time.
     */
    Observable<UniResult<ServiceAppraise>> appraisingOfDoctor(String doctorId, Page page);

    /**
     * Submits one appraisal tied to a user, a service and an order, with text content and an
     * integer star count; the reply is typed as ServiceAppraise.
     */
    Observable<UniResult<ServiceAppraise>> appraise(String userId, String serviceId,
                                            String orderId, String content,
                                            int stars);

    Observable<UniResult<Service>> servicesOfDietitian(Page page);

    Observable<UniResult<Service>> servicesOfNaming(Page page);

    Observable<UniResult<Service>> servicesOfPsychological(Page page);

    Observable<UniResult<Service>> getDidByServiceList(String doctorId, String cateId);
}
