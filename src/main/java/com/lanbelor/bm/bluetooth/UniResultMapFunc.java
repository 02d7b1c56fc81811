/*
 * Adapts a UniResultMapper to RxJava's Func1 so it can be passed to Observable.map. call casts its
 * input to UniResult and returns what the mapper produces. wrap only supplies the generic types
 * the caller asks for, so an input that is not a UniResult fails with ClassCastException inside
 * call.
 */
package com.lanbelor.bm.bluetooth;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class UniResultMapFunc implements Func1 {

    private final UniResultMapper converter;

    private UniResultMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static <T, R> Func1<T, R> wrap(UniResultMapper converter) {
        return new UniResultMapFunc(converter);
    }

    @Override
    public Object call(Object o) {
        return converter.map((UniResult)o);
    }
}
