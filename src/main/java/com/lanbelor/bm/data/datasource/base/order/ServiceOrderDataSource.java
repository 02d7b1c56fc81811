package com.lanbelor.bm.data.datasource.base.order;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;

import java.util.List;

import rx.Observable;

/**
 * Order and appraisal data access. Each call returns an rx Observable of a UniResult wrapping the
 * entity. List calls take a Page for paging. BaseServiceOrderDataSource gives every method a
 * default that emits one null and completes. Callers must therefore expect a null result from any
 * call it serves unchanged.
 */
public interface ServiceOrderDataSource extends DontProguard{



    /**
     * 创建门诊预约订单
     * @param userId
     * @param serviceId
     * @param patientId
     * @param appointmentTime
     * @param isHospitalized
     * @return
     */
    Observable<UniResult<ServiceOrder>> buildOutpatientOrder(String userId, String serviceId, String patientId, String appointmentTime, String isHospitalized);

    /**
     * 创建手术预约订单
     * @param userId
     * @param serviceId
     * @param patientId
     * @param description
     * @param images
     * @return
     */
    Observable<UniResult<ServiceOrder>> buildOperationOrder(String userId, String serviceId, String patientId, String description, String[] images);

    /**
     * 创建图文，电话方式预约订单
     * @param userId
     * @param serviceId
     * @param patientId
     * @param disease
     * @param allergicHistory
     * @param inquiry
     * @param description
     * @param images
     * @return
     */

    Observable<UniResult<ServiceOrder>> buildImageAndTelOrder(String userId, String serviceId, String patientId, String disease, String allergicHistory , List<String> inquiry, String description, String[] images);

    /**
     * 获取用户本月预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String userId, Page page);

    /**
     * 根据医生信息获取预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(String userId,Page page);

    /**
     * 获取所有门诊预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String userId,Page page);

    /**
     * 获取所有手术预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getOperationOrderListById(String userId,Page page);

    /**
     * 获取所有图文预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getImageOrderListById(String userId,Page page);

    /**
     * 获取所有电话预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getTelOrderListById(String userId,Page page);

    Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String doctorId,Page page);

    Observable<UniResult<ServiceAppraise>> appraisesOfUser(String userId,Page page);

    Observable<UniResult<ServiceOrder>> orderInfo(String orderId);

    Observable<UniResult<ServiceAppraise>> appraiseInfo(String orderId);

    /**
     * The three int scores are the general, effect and attitude ratings, in that order. The result
     * is typed as Object, so no appraisal entity is declared as the return value.
     */
    Observable<UniResult<Object>> buildServiceAppraise(String userId,String orderId,String content,int general,int effect,int attitude);

    /**
     * The search filters travel in OrderSearchParams. The leading String and the Page come before
     * it, in that order.
     */
    Observable<UniResult<ServiceOrder>> searchOrder(String userId, Page page, OrderSearchParams params);

    /**
     * Takes two Strings and then a Page. The Strings are the doctorId and the userId, in that
     * order.
     */
    Observable<UniResult<ServiceOrder>> invalidOrder(String doctorId,String userId,Page page);
}
