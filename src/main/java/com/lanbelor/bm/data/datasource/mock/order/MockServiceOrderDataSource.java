/*
 * Stands in for the service-order backend with hard-coded data. Every overridden query ignores its
 * ids and page and emits one UniResult with code 1 holding ten items. createOrder nests a Service
 * carrying a Doctor, plus a MedicalHistory carrying a Patient and images. createServiceAppraise
 * adds its own Service, a status-0 order and a Patient. Nothing is cached, so no two objects share
 * a nested instance.
 */
package com.lanbelor.bm.data.datasource.mock.order;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.order.BaseServiceOrderDataSource;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.ImageAndTelMedicalHistory;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 模拟订单dataSource
 */
public class MockServiceOrderDataSource extends BaseServiceOrderDataSource {

    /**
     * This and the other four order-list queries all return ten status-6 orders with equal field
     * values. Only the method name differs.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> getThisMonthOrderListById(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getImageOrderListById(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getTelOrderListById(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOutpatientOrderListById(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    @Override
    public Observable<UniResult<ServiceOrder>> getOperationOrderListById(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    @Override
    public Observable<UniResult<ServiceAppraise>> appraisesOfDoctor(String doctorId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockServiceAppraise(10)));
    }

    /**
     * The orders here are not filtered or given a different status; they are the same ten status-6
     * orders as the other queries.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> invalidOrder(String doctorId, String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockOrders(10)));
    }

    /**
     * Every order is built with status 6. With the callers' count of 10, this gives ten separate
     * ServiceOrder objects with equal fields.
     */
    private List<ServiceOrder> mockOrders(int count) {
        List<ServiceOrder> orders = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            orders.add(createOrder(6));
        }
        return orders;
    }

    private List<ServiceAppraise> mockServiceAppraise(int count) {
        List<ServiceAppraise> appraises = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            appraises.add(createServiceAppraise());
        }
        return appraises;
    }

    /**
     * Every appraise gets id 1234, so all ten in a list share one id. Its order uses status 0,
     * unlike the status 6 used in mockOrders.
     */
    private ServiceAppraise createServiceAppraise() {
        ServiceAppraise appraise = new ServiceAppraise();
        appraise.id = "1234";
        appraise.service = createService();
        appraise.order = createOrder(0);
        appraise.patient = createPatient();
        appraise.content = "服务很好";
        appraise.comprehensiveScore = 5;
        appraise.efficacyScore = 4;
        appraise.serviceScore = 2;
        return appraise;
    }

    /**
     * orderId, userId and checkId are fixed, so orders in one list cannot be told apart by id;
     * only status comes from the caller. orderCreateTime is the moment of construction.
     */
    private ServiceOrder createOrder(int status) {
        ServiceOrder order = new ServiceOrder();
        order.orderId = "23123123";
        order.price = 20.0;
        order.status = status;
        order.tradingMode = 0;
        order.consumeType = 0;
        order.service = createService();
        order.userId = "213123";
        order.isShow = 0;
        order.checkId = "234";
        order.orderUserName = "李四";
        order.tel = "13800000009";
        order.orderCreateTime = new Date();
        order.medicalHistory = createMedical();
        return order;
    }

    private Service createService() {
        Service service = new Service();
        service.doctor = createDoctor();
        // The type comes from ServiceCategory.IM_SERVICE.id, so every mock order and appraise
        // reports the same service category.
        service.type = ServiceCategory.IM_SERVICE.id;
        service.name = "图文咨询";
        return service;
    }

    /**
     * Unlike the doctor mocks, this sets no id and writes avatar directly as a field, so the id
     * keeps whatever default Doctor gives it.
     */
    private Doctor createDoctor() {
        Doctor doctor = new Doctor();
        doctor.name = "赵六";
        doctor.job = "主任医师";
        doctor.hospitalName = "蓝湖医院";
        doctor.department = "肿瘤科";
        doctor.avatar = "https://timg01.bdimg.com/timg?pa&imgtype=0&sec=1439619614&di=9e2dd314bcd878b62c47d86a1fb07107&quality=90&size=b870_10000&src=http%3A%2F%2Fbos.nj.bpc.baidu.com%2Fv1%2Fmediaspot%2F2178ed7360bd9cf357d7352bdf6e8798.jpeg";
        return doctor;
    }

    private Patient createPatient() {
        Patient patient = new Patient();
        patient.name = "王五";
        patient.age = 27;
        patient.gender = "0";
        patient.city = "湖北 武汉";
        patient.mobile = "13800000099";
        return patient;
    }

    private MedicalHistory createMedical() {
        // Built as ImageAndTelMedicalHistory but returned as MedicalHistory, so the order only
        // sees it through the supertype.
        ImageAndTelMedicalHistory medical = new ImageAndTelMedicalHistory();
        medical.id = "123123123";
        medical.orderId = "123123123";
        medical.prescriptionId = "987654321";
        medical.description = "描述";
        medical.patient = createPatient();
        medical.images = createImages(9);
        medical.disease = "发烧";
        medical.allergyHistory = "螃蟹";
        // purpose is set to null explicitly, so any code that reads it from these orders must cope
        // with null.
        medical.purpose = null;
        return medical;
    }

    private List<String> createImages(int count) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < count; i++)
            images.add("https://timg01.bdimg.com/timg?pa&imgtype=0&sec=1439619614&di=9e2dd314bcd878b62c47d86a1fb07107&quality=90&size=b870_10000&src=http%3A%2F%2Fbos.nj.bpc.baidu.com%2Fv1%2Fmediaspot%2F2178ed7360bd9cf357d7352bdf6e8798.jpeg");
        return images;
    }
}
