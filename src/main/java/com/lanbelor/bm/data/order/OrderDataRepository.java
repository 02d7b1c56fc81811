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
 * Data-layer implementation of OrderApi: every call forwards to the service-order data source and
 * converts its entities into domain models. The annotated fields are filled by AndroidAnnotations
 * injection or assigned by a subclass, so they stay protected and non-final.
 */
@EBean
public class OrderDataRepository implements OrderApi {

    @RootContext
    protected Context context;

    @Bean
    protected UserManager commonHelper;

    /**
     * The annotation's value picks the concrete mapper. The field type only fixes the entity and
     * model pair, so a replacement mapper class must keep that pair.
     */
    @Bean(value = ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> orderConverter;

    @Bean(value = ServiceAppraiseMapper.class)
    protected Mapper<ServiceAppraise, Order> appraiseConverter;

    @Bean(value = MedicalHistoryMapper.class)
    protected Mapper<MedicalHistory, PatientBase> medicalHistoryConverter;

    @Bean(value = OrderDoctorMapper.class)
    protected Mapper<OrderDoctor, DoctorWithServices> orderDoctorConverter;

    @Override
    public Observable<UniResult<ServiceOrderDto>> getOrderDetail(String orderType,String userId, String doctorWeId, String
            doctorServiceId, String remark) {
        // The data source is looked up on every call rather than held in a field. A fresh
        // UniResultMapper wraps the shared converter each time.
        return DataSourceProvider.getServiceOrderDataSource().buildOutpatientOrder(orderType,userId,doctorWeId,
                doctorServiceId,remark)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> getOrderItems(String mhId, String patId, String doctorWeId, String doctorServiceId, String[] imgs) {

        return DataSourceProvider.getServiceOrderDataSource().buildOperationOrder(mhId, patId, doctorWeId, doctorServiceId, imgs).map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> searchOrderDetails(String mhId, String patId, String doctorWeId, String doctorServiceId, String des,List<String> imgs, String mobile, String[] serviceTimes) {

        // Conversion runs inside the stream, so a converter failure surfaces as an error on the
        // returned Observable rather than as a thrown exception.
        return DataSourceProvider.getServiceOrderDataSource().buildImageAndTelOrder(mhId, patId, doctorWeId, doctorServiceId, des, imgs, mobile,serviceTimes).map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listOrders(String weId, Page namePage) {

        return DataSourceProvider.getServiceOrderDataSource().getThisMonthOrderListById(weId, namePage).map(new UniResultMapper<>(orderConverter)::map2);
    }

    /**
     * Unlike the other list queries, this one yields doctors, so it maps through
     * orderDoctorConverter instead of orderConverter.
     */
    @Override
    public Observable<UniResult<DoctorWithServices>> listOrderRecords(String weId, Page page){
        return DataSourceProvider.getServiceOrderDataSource().getUserOrderByDoctorInfo(weId,page).map(new UniResultMapper<>(orderDoctorConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listPendingOrders(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getOutpatientOrderListById(weId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listPaidOrders(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getOperationOrderListById(weId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listCancelledOrders(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getImageOrderListById(weId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listRefundedOrders(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().getTelOrderListById(weId,page).map(new UniResultMapper<>
                (orderConverter)::map2);
    }

    /**
     * Appraisals arrive as ServiceAppraise entities and are exposed as Order models through
     * appraiseConverter.
     */
    @Override
    public Observable<UniResult<Order>> listOrderStatistics(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().appraisesOfDoctor(weId,page).map(new UniResultMapper<>
                (appraiseConverter)::map2);
    }

    //查询评价
    @Override
    public Observable<UniResult<Order>> listOrderSummaries(String weId, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().appraisesOfUser(weId,page).map(new UniResultMapper<>
                (appraiseConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> getOrder(String weId) {
        return DataSourceProvider.getServiceOrderDataSource().orderInfo(weId)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<Order>> getOrderRecord(String weId) {
        return DataSourceProvider.getServiceOrderDataSource().appraiseInfo(weId)
                .map(new UniResultMapper<>(appraiseConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> getOrderStatistics(String desc, String url,String star,int serviceType,int r1,int
            r2) {
        // The payload here is untyped, so the result is passed through without any conversion.
        return DataSourceProvider.getServiceOrderDataSource().buildServiceAppraise(desc,url,star,serviceType,r1,r2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> searchOrders(String subStr, Page page, OrderSearchParams
            params) {
        return DataSourceProvider.getServiceOrderDataSource().searchOrder(subStr,page,params)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> listOrdersByStatus(String keyword, String mobile, Page page) {
        return DataSourceProvider.getServiceOrderDataSource().invalidOrder(keyword, mobile, page)
                .map(new UniResultMapper<>(orderConverter)::map2);
    }
}
