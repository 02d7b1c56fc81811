package com.lanbelor.bm.domain.order;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;
import com.lanbelor.bm.domain.model.DoctorWithServices;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import java.util.List;

import rx.Observable;

/**
 * Order and appraisal calls; the list calls take a Page, while the build calls take strings.
 */
public interface OrderApi {

    Observable<UniResult<ServiceOrderDto>> buildOutpatientOrder(String userId, String serviceId
            , String patientId, String appointmentTime, String isHospitalized);

    /**
     * images is an array, while the other arguments are single strings.
     */
    Observable<UniResult<ServiceOrderDto>> buildOperationOrder(String userId,
                                                            String serviceId,
                                                            String patientId,
                                                            String description,
                                                            String[] images);


    Observable<UniResult<ServiceOrderDto>> searchOrders(String userId,
                                                          Page page, OrderSearchParams params);

    /**
     * Three ints follow three Strings; keep the int order general, effect, attitude.
     */
    Observable<UniResult<Object>> buildServiceAppraise(String userId,
                                                      String orderId,
                                                      String content,
                                                      int general,
                                                      int effect,
                                                      int attitude);

    Observable<UniResult<ServiceOrderDto>> getOrder(String orderId);

    Observable<UniResult<Order>> listUserAppraisals(String userId,
                                              Page page);

    Observable<UniResult<ServiceOrderDto>> listOperationOrders(String userId,
                                                          Page page);

    /**
     * Outpatient, image and tel lists share one signature; only the method picks the set.
     */
    Observable<UniResult<ServiceOrderDto>> listOutpatientOrders(String userId,
                                                             Page page
    );

    Observable<UniResult<ServiceOrderDto>> listImageOrders(String userId,
                                                               Page page
    );

    Observable<UniResult<ServiceOrderDto>> listTelOrders(String userId,
                                                              Page page
    );


    /**
     * Mixes a List of inquiries and a String array of images; the String values are positional.
     */
    Observable<UniResult<ServiceOrderDto>> buildImageAndTelOrder(
            String userId,
            String serviceId,
            String patientId,
            String disease,
            String allergicHistory,
            List<String> inquiry,
            String description,
            String[] images
    );

    Observable<UniResult<ServiceOrderDto>> listInvalidOrders(String doctorId,
                                                              String userId,
                                                              Page page);


    Observable<UniResult<ServiceOrderDto>> listThisMonthOrders(String userId, Page page);


    Observable<UniResult<DoctorWithServices>> listOrderDoctors(String userId,
                                                  Page page);

    /**
     * Appraisals return Order models, not an appraisal type.
     */
    Observable<UniResult<Order>> listDoctorAppraisals(String doctorId,
                                                                  Page page);

    /**
     * Unlike the list calls, the appraisal of one order takes only the order id and no Page.
     */
    Observable<UniResult<Order>> getOrderAppraisal(String orderId);
}
