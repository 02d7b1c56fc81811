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
 * Order queries; the list calls take a Page, while the detail and search calls filter by strings.
 */
public interface OrderApi {

    Observable<UniResult<ServiceOrderDto>> getOrderDetail(String endType, String ext1
            , String ext2, String ext3, String ext4);

    /**
     * ids is an array, while the other filters are single strings.
     */
    Observable<UniResult<ServiceOrderDto>> getOrderItems(String orders,
                                                            String status,
                                                            String startTime,
                                                            String endTime,
                                                            String[] ids);


    Observable<UniResult<ServiceOrderDto>> searchOrders(String services,
                                                          Page page, OrderSearchParams params);

    /**
     * Three ints follow three Strings; keep the int order type, status, flag.
     */
    Observable<UniResult<Object>> getOrderStatistics(String orderId,
                                                      String name,
                                                      String remark,
                                                      int type,
                                                      int status,
                                                      int flag);

    Observable<UniResult<ServiceOrderDto>> getOrder(String endType);

    Observable<UniResult<Order>> listOrderSummaries(String name,
                                              Page page);

    Observable<UniResult<ServiceOrderDto>> listPaidOrders(String position,
                                                          Page page);

    /**
     * Pending, cancelled and refunded lists share one signature; only the method picks the set.
     */
    Observable<UniResult<ServiceOrderDto>> listPendingOrders(String startTime,
                                                             Page page
    );

    Observable<UniResult<ServiceOrderDto>> listCancelledOrders(String startTime,
                                                               Page page
    );

    Observable<UniResult<ServiceOrderDto>> listRefundedOrders(String startTime,
                                                              Page page
    );


    /**
     * Mixes a List key and a String array of extras; the four ext values are positional.
     */
    Observable<UniResult<ServiceOrderDto>> searchOrderDetails(
            String name,
            String ext1,
            String ext2,
            String ext3,
            String ext4,
            List<String> key,
            String latitude,
            String[] extras
    );

    Observable<UniResult<ServiceOrderDto>> listOrdersByStatus(String key,
                                                              String position,
                                                              Page page);


    Observable<UniResult<ServiceOrderDto>> listOrders(String name, Page page);


    Observable<UniResult<DoctorWithServices>> listOrderRecords(String position,
                                                  Page nextType);

    /**
     * Statistics return DoctorWithServices, not an order type.
     */
    Observable<UniResult<Order>> listOrderStatistics(String startTime,
                                                                  Page page);

    /**
     * Unlike the other list calls, summaries take only a key and no Page.
     */
    Observable<UniResult<Order>> getOrderRecord(String key);
}
