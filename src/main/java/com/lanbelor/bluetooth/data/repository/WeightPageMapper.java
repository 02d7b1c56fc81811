/*
 * RxJava map function passing each paged UniResult of weights to a UniResultMapper built around
 * the weight converter.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class WeightPageMapper implements Func1 {
    private final UniResultMapper converter;

    private WeightPageMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 of(UniResultMapper converter) {
        return new WeightPageMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // Items that are not UniResult instances fail this cast with ClassCastException.
        return converter.map((UniResult) val);
    }
}
