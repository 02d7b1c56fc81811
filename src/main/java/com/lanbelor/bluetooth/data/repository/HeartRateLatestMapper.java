/*
 * RxJava map function that turns each HeartRate emitted by the latest query into its DTO through
 * the shared TwoWayMapper.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import rx.functions.Func1;

final class HeartRateLatestMapper implements Func1 {
    private final TwoWayMapper converter;

    private HeartRateLatestMapper(TwoWayMapper converter) {
        this.converter = converter;
    }

    static Func1 of(TwoWayMapper converter) {
        return new HeartRateLatestMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // An item that is not a HeartRate makes this cast throw ClassCastException.
        return converter.map((HeartRate) val);
    }
}
