/*
 * Declares appraisal calls and listings of dietitian, psychological, naming and per-doctor
 * services, each as an rx Observable of UniResult.
 */
package com.lanbelor.bm.domain.revenue;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.Service2;

import rx.Observable;

public interface RevenueApi {

    /**
     * Same signature and Order result as OrderApi.listDoctorAppraisals.
     */
    Observable<UniResult<Order>> listDoctorAppraisals(String doctorId, Page page);

    Observable<UniResult<Service2>> listDietitianServices(Page page);

    Observable<UniResult<Service2>> listPsychologicalServices(Page page);

    /**
     * Only this call takes five arguments, ending with the int star rating.
     */
    Observable<UniResult<Order>> appraise(String userId, String serviceId, String orderId, String content, int stars);

    Observable<UniResult<Service2>> listNamingServices(Page page);

    /**
     * Unlike the other service lists, this takes a doctor id and category id and no Page.
     */
    Observable<UniResult<Service2>> listDoctorServices(String doctorId, String cateId);
}
