/*
 * RxJava map function for paged heart-rate results: each emitted UniResult is handed to a
 * UniResultMapper built around the entity-to-DTO converter.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class HeartRatePageMapper implements Func1 {
    private final UniResultMapper converter;

    private HeartRatePageMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 of(UniResultMapper converter) {
        return new HeartRatePageMapper(converter);
    }

    @Override
    public Object call(Object val) {
        // An item that is not a UniResult fails this cast with ClassCastException.
        return converter.map((UniResult) val);
    }
}
