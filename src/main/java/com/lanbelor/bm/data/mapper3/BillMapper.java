/*
 * Turns a Bill into an OrderSummary, one way only, and a null bill gives null. Fields are paired
 * across different names: uid goes to orderId, orderId to doctorId and payType to status. A change
 * to either class must keep these pairings in step.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.domain.model.OrderSummary;

import org.androidannotations.annotations.EBean;

@EBean
public class BillMapper extends AbstractListMapper<Bill, OrderSummary> {
    @Override
    public OrderSummary map2(Bill entity) {
        if (entity == null) {
            return null;
        }

        OrderSummary dto = new OrderSummary();

        dto.orderId = entity.uid;
        dto.title = entity.name;
        dto.count = entity.type;
        dto.price = entity.currency;
        dto.createTime = entity.createdTime;
        dto.discount = entity.balance;
        dto.doctorName = entity.orderSource;
        dto.doctorId = entity.orderId;
        dto.status = entity.payType;

        return dto;
    }
}
