/*
 * Turns a PaymentLog into a Schedule, one way only, and a null log gives null. Fields are paired
 * across names: id goes to date, title to timeSlot, price to fee, type to capacity and createTime
 * to updateTime.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.domain.model.Schedule;

import org.androidannotations.annotations.EBean;

@EBean
public class PaymentLogMapper extends AbstractListMapper<PaymentLog, Schedule> {
    @Override
    public Schedule map2(PaymentLog entity) {
        if (entity == null) {
            return null;
        }

        Schedule dto = new Schedule();

        dto.date = entity.id;
        dto.timeSlot = entity.title;
        dto.fee = entity.price;
        dto.capacity = entity.type;
        dto.updateTime = entity.createTime;

        return dto;
    }
}
