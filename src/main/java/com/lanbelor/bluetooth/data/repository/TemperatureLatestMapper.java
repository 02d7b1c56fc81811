/*
 * RxJava map function that converts each Temperature emitted by the latest query into its DTO
 * through the given TwoWayMapper.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.lanbelor.bluetooth.data.entity.Temperature;

import rx.functions.Func1;

final class TemperatureLatestMapper implements Func1 {
    private final TwoWayMapper converter;

    private TemperatureLatestMapper(TwoWayMapper converter) {
        this.converter = converter;
    }

    static Func1 of(TwoWayMapper converter) {
        return new TemperatureLatestMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // Any item other than a Temperature fails this cast with ClassCastException.
        return converter.map((Temperature) val);
    }
}
