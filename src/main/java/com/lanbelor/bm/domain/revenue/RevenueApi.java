package com.lanbelor.bm.domain.revenue;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.Service2;

import rx.Observable;

/**
 * Results are Service2 or Order depending on the call; three list calls take only a Page.
 */
public interface RevenueApi {

    Observable<UniResult<Order>> listRevenueDetails(String componentKey, Page count);

    Observable<UniResult<Service2>> listRevenues(Page orgId);

    Observable<UniResult<Service2>> listRevenueHistory(Page orgId);

    /**
     * Only this call takes five filters, ending with an int.
     */
    Observable<UniResult<Order>> getRevenueStatistics(String parentId, String orgId, String number, String name, int prefix);

    Observable<UniResult<Service2>> listRevenueRecords(Page orgId);

    Observable<UniResult<Service2>> getRevenueSummary(String parentId, String startType);
}
