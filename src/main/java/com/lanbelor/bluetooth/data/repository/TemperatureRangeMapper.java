/*
 * RxJava map function for the results of a time-range query: each UniResult goes to a
 * UniResultMapper wrapping the temperature converter.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class TemperatureRangeMapper implements Func1 {
    private final UniResultMapper converter;

    private TemperatureRangeMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 of(UniResultMapper converter) {
        return new TemperatureRangeMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // Same body as TemperaturePageMapper; only its use by between differs.
        return converter.map((UniResult) val);
    }
}
