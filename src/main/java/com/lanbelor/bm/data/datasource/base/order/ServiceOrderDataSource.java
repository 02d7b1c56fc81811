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
     * @param doctorId
     * @param patientId
     * @param hospitalId
     * @param content
     * @param startTime
     * @return
     */
    Observable<UniResult<ServiceOrder>> buildOutpatientOrder(String doctorId, String patientId, String hospitalId, String content, String startTime);

    /**
     * 创建手术预约订单
     * @param doctorId
     * @param hospitalId
     * @param patientId
     * @param content
     * @param mImagePaths
     * @return
     */
    Observable<UniResult<ServiceOrder>> buildOperationOrder(String doctorId, String patientId, String hospitalId, String content, String[] mImagePaths);

    /**
     * 创建图文，电话方式预约订单
     * @param doctorId
     * @param patientId
     * @param hospitalId
     * @param content
     * @param service served_start_time
     * @param img
     * @param symptom
     * @param mImagePaths
     * @return
     */

    Observable<UniResult<ServiceOrder>> buildImageAndTelOrder(String doctorId, String patientId, String hospitalId, String content, String service , List<String> img, String symptom, String[] mImagePaths);

    /**
     * 获取用户本月预约订单列表
     * @param userId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String userId, Page page);

    /**
     * 根据医生信息获取预约订单列表
     * @param doctorId
     * @param page
     * @return
     */
    Observable<UniResult<OrderDoctor>> getUserOrderByDoctorInfo(String doctorId,Page page);

    /**
     * 获取所有门诊预约订单列表
     * @param soUserId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String soUserId,Page page);

    /**
     * 获取所有手术预约订单列表
     * @param patientId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getOperationOrderListById(String patientId,Page page);

    /**
     * 获取所有图文预约订单列表
     * @param patientId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getImageOrderListById(String patientId,Page page);

    /**
     * 获取所有电话预约订单列表
     * @param patientId
     * @param page
     * @return
     */
    Observable<UniResult<ServiceOrder>> getTelOrderListById(String patientId,Page page);

    Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String userId,Page page);

    Observable<UniResult<ServiceAppraise>> appraisesOfUser(String userId,Page page);

    Observable<UniResult<ServiceOrder>> orderInfo(String userId);

    Observable<UniResult<ServiceAppraise>> appraiseInfo(String doctorId);

    /**
     * The three int scores are positional: point, then point1, then point2. The result is typed as
     * Object, so no appraisal entity is declared as the return value.
     */
    Observable<UniResult<Object>> buildServiceAppraise(String serviceOrderId,String content,String temp,int point,int point1,int point2);

    /**
     * The search filters travel in OrderSearchParams. The leading String and the Page come before
     * it, in that order.
     */
    Observable<UniResult<ServiceOrder>> searchOrder(String hospitalId, Page page, OrderSearchParams params);

    /**
     * Takes two Strings and then a Page. Implementations receive the Strings as parentId and
     * hospitalId, by position.
     */
    Observable<UniResult<ServiceOrder>> invalidOrder(String parentId,String hospitalId,Page page);
}
