/*
 * Implements the order API by forwarding each request to the service-order data source from
 * DataSourceProvider. Every call except buildServiceAppraise appends a map stage that converts the
 * returned UniResult from data entities into domain models before subscribers see it. All methods
 * share the converter fields, which must be assigned before any call; OrderDataRepositoryImpl does
 * this in its init step. No fields change after setup and no results are cached, so each call just
 * returns the data source's Observable with one stage added.
 */
package com.lanbelor.bm.data.order;

import android.content.Context;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;
import com.lanbelor.bm.data.mapper.doctor.OrderDoctorMapper;
import com.lanbelor.bm.data.mapper2.MedicalHistoryMapper;
import com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapper;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.domain.model.DoctorWithServices;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;

/**
 * Marked as an AndroidAnnotations bean so the annotated fields can be injected; the subclass
 * OrderDataRepositoryImpl assigns them by hand from create().
 */
@EBean
public class OrderDataRepository implements OrderApi {

    /**
     * OrderDataRepositoryImpl assigns this last in init, after the mappers have been built from
     * the same Context.
     */
    @RootContext
    protected Context context;

    @Bean
    protected UserManager commonHelper;

    /**
     * Converts ServiceOrder entities to ServiceOrderDto; the build, list, get, search and
     * invalid-order methods each wrap it in a new UniResultMapper on every call.
     */
    @Bean(value = ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> orderConverter;

    /**
     * Converts ServiceAppraise entities to Order; used by both appraisal lists and
     * getOrderAppraisal.
     */
    @Bean(value = ServiceAppraiseMapper.class)
    protected Mapper<ServiceAppraise, Order> appraiseConverter;

    @Bean(value = MedicalHistoryMapper.class)
    protected Mapper<MedicalHistory, PatientBase> medicalHistoryConverter;

    /**
     * Only listOrderDoctors uses this, turning OrderDoctor entities into DoctorWithServices.
     */
    @Bean(value = OrderDoctorMapper.class)
    protected Mapper<OrderDoctor, DoctorWithServices> orderDoctorConverter;

    @Override
    public Observable<UniResult<ServiceOrderDto>> buildOutpatientOrder(String userId,String serviceId, String patientId, String
            appointmentTime, String isHospitalized) {
        // Each UniResult the data source emits goes through map2 of a new UniResultMapper around
        // orderConverter, giving the UniResult<ServiceOrderDto> declared here; the arguments pass
        // through unchanged and are not checked for null.
        return DataSourceProvider.getServiceOrderDataSource().buildOutpatientOrder(userId,serviceId,patientId,
                appointmentTime,isHospitalized)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> buildOperationOrder(String userId, String serviceId, String patientId, String description, String[] images) {

        // Same pipeline as buildOutpatientOrder, with description and images in place of the
        // appointment fields.
        return DataSourceProvider.getServiceOrderDataSource().buildOperationOrder(userId, serviceId, patientId, description, images).map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> buildImageAndTelOrder(String userId, String serviceId, String patientId, String disease, String allergicHistory,List<String> inquiry, String description, String[] images) {

        // The inquiry list and images array are forwarded as given, with no copying or validation
        // here.
        return DataSourceProvider.getServiceOrderDataSource().buildImageAndTelOrder(userId, serviceId, patientId, disease, allergicHistory, inquiry, description,images).map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listThisMonthOrders(String userId, Page page) {

        // This repository keeps no paging state, so the caller must pass the next Page for each
        // further load.
        return DataSourceProvider.getServiceOrderDataSource().getThisMonthOrderListById(userId, page).map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<DoctorWithServices>> listOrderDoctors(String userId, Page page){
        // Unlike the other list methods, results are mapped with orderDoctorConverter, so
        // subscribers receive DoctorWithServices rather than orders.
        return DataSourceProvider.getServiceOrderDataSource().getUserOrderByDoctorInfo(userId,page).map(new UniResultMapper<>(orderDoctorConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listOutpatientOrders(String userId, Page page) {
        // The outpatient, operation, image and Tel lists differ only in which data source method
        // is called; all four share orderConverter.
        return DataSourceProvider.getServiceOrderDataSource().getOutpatientOrderListById(userId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listOperationOrders(String userId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getOperationOrderListById(userId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listImageOrders(String userId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getImageOrderListById(userId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listTelOrders(String userId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getTelOrderListById(userId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<Order>> listDoctorAppraisals(String doctorId, Page page) {
        // Keyed by doctorId instead of userId; appraisals come back as Order through
        // appraiseConverter.
        return DataSourceProvider.getServiceOrderDataSource().appraisesOfDoctor(doctorId,page).map(new UniResultMapper<>
                (appraiseConverter)::map2);
    }

    //查询评价
    @Override
    public Observable<UniResult<Order>> listUserAppraisals(String userId, Page page) {
        // Same mapping as listDoctorAppraisals, but keyed by the user instead of the doctor.
        return DataSourceProvider.getServiceOrderDataSource().appraisesOfUser(userId,page).map(new UniResultMapper<>
                (appraiseConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> getOrder(String orderId) {
        // Returns a UniResult for one order; orderId is passed on as is, without checks.
        return DataSourceProvider.getServiceOrderDataSource().orderInfo(orderId)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<Order>> getOrderAppraisal(String orderId) {
        return DataSourceProvider.getServiceOrderDataSource().appraiseInfo(orderId)
                .map(new UniResultMapper<>(appraiseConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> buildServiceAppraise(String userId, String orderId,String content,int general,int effect,int
            attitude) {
        // No map stage here: the data source's UniResult<Object> is returned directly, so the
        // caller gets whatever payload it emits. general, effect and attitude are forwarded as raw
        // ints with no range checks.
        return DataSourceProvider.getServiceOrderDataSource().buildServiceAppraise(userId,orderId,content,general,effect,attitude);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> searchOrders(String userId, Page page, OrderSearchParams
            params) {
        // params goes to searchOrder unchanged along with userId and page, and matches are mapped
        // like the other order lists.
        return DataSourceProvider.getServiceOrderDataSource().searchOrder(userId,page,params)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listInvalidOrders(String doctorId, String userId, Page page) {
        // Both ids are forwarded to invalidOrder in this order, doctorId first; results use
        // orderConverter.
        return DataSourceProvider.getServiceOrderDataSource().invalidOrder(doctorId, userId, page)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }
}
