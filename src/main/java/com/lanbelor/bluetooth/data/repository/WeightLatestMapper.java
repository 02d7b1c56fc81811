/*
 * RxJava map function that turns each Weight emitted by the latest query into a WeightBean through
 * the TwoWayMapper.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.lanbelor.bluetooth.data.entity.Weight;

import rx.functions.Func1;

final class WeightLatestMapper implements Func1 {
    private final TwoWayMapper converter;

    private WeightLatestMapper(TwoWayMapper converter) {
        this.converter = converter;
    }

    static Func1 of(TwoWayMapper converter) {
        return new WeightLatestMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // An item that is not a Weight fails this cast with ClassCastException.
        return converter.map((Weight) val);
    }
}
