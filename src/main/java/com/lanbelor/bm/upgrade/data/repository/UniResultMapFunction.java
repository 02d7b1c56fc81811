/*
 * Adapts a UniResultMapper to an Rx Func1 so a stream of UniResult values can be converted in a
 * map step.
 */
package com.lanbelor.bm.upgrade.data.repository;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class UniResultMapFunction implements Func1 {

    private final UniResultMapper converter;

    private UniResultMapFunction(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 forConverter(UniResultMapper converter) {
        return new UniResultMapFunction(converter);
    }

    /**
     * The input is cast to UniResult, so any other element type fails with ClassCastException
     * inside the stream; the output is whatever the mapper returns.
     */
    @Override
    public Object call(Object o) {
        return converter.map((UniResult)o);
    }
}
